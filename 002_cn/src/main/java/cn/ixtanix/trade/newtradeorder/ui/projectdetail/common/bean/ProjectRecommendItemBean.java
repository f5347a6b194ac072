/*
 * Carries one recommended project as a flat set of public fields plus nested label and tour
 * records, and moves it between Android components through Parcel. Each type writes its fields in
 * writeToParcel and reads them back in a protected Parcel constructor that its static CREATOR
 * calls. The two sequences must stay in the same order and use matching read and write calls, or
 * later fields pick up the wrong bytes. The outer bean writes its LogicLabelInfo with
 * writeParcelable and its TourProject list as a typed list, and LogicLabelInfo nests
 * StaticLabelInfo and DynamicLabelInfo the same way.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Fields are public and set directly by whoever fills the bean.
 */
public class ProjectRecommendItemBean implements Parcelable {
    /**
     * Every scalar field is a String, including those whose names suggest flags or numbers such as
     * isEticket or score, so each travels with writeString and readString and a null value comes
     * back as null.
     */
    public String actores;
    public String alg;
    public String cityName;
    public String collectNum;
    public String distance;
    public String favourable;
    public String formattedDistance;
    public String formattedPriceStr;
    public String id;
    public String ipvuv;
    public String isEticket;
    public String isGeneralAgent;
    public String isNewItem;
    public String isSelectSeat;
    public String logicAddress;
    /**
     * Written with writeParcelable, which also records the class name so the reader can find
     * LogicLabelInfo.CREATOR.
     */
    public LogicLabelInfo logicLabelInfo;
    public String name;
    public String nearestPerformTime;
    public String priceStr;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so a null list comes
     * back null and a non-null one comes back as a new ArrayList.
     */
    public List<String> promotionTags;
    public String reason;
    public String recReasonType;
    public String score;
    public String showTag;
    public String showTime;
    public String siteStatus;
    public String subHead;
    public String subTitle;
    /**
     * Written with writeTypedList, which stores no class name per element, so the reader must pass
     * TourProject.CREATOR itself.
     */
    public List<TourProject> tourProjects;
    public String tours;
    public String venueCity;
    public String venueId;
    public String venueName;
    public String verticalPic;
    public String isAtmospheric;
    public String atmosphericPic;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in one fixed order that the Parcel constructor reads back exactly, so
     * adding, removing or moving a field means changing both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actores);
        dest.writeString(this.alg);
        dest.writeString(this.cityName);
        dest.writeString(this.collectNum);
        dest.writeString(this.distance);
        dest.writeString(this.favourable);
        dest.writeString(this.formattedDistance);
        dest.writeString(this.formattedPriceStr);
        dest.writeString(this.id);
        dest.writeString(this.ipvuv);
        dest.writeString(this.isEticket);
        dest.writeString(this.isGeneralAgent);
        dest.writeString(this.isNewItem);
        dest.writeString(this.isSelectSeat);
        dest.writeString(this.logicAddress);
        // A null logicLabelInfo is written as a null marker and read back as null, so callers need
        // not fill it.
        dest.writeParcelable(this.logicLabelInfo, flags);
        dest.writeString(this.name);
        dest.writeString(this.nearestPerformTime);
        dest.writeString(this.priceStr);
        dest.writeStringList(this.promotionTags);
        dest.writeString(this.reason);
        dest.writeString(this.recReasonType);
        dest.writeString(this.score);
        dest.writeString(this.showTag);
        dest.writeString(this.showTime);
        dest.writeString(this.siteStatus);
        dest.writeString(this.subHead);
        dest.writeString(this.subTitle);
        dest.writeTypedList(this.tourProjects);
        dest.writeString(this.tours);
        dest.writeString(this.venueCity);
        dest.writeString(this.venueId);
        dest.writeString(this.venueName);
        dest.writeString(this.verticalPic);
        dest.writeString(this.isAtmospheric);
        dest.writeString(this.atmosphericPic);
    }

    /**
     * Leaves every field null; it must be declared because defining the Parcel constructor removes
     * Java's implicit no-argument one.
     */
    public ProjectRecommendItemBean() {
    }

    /**
     * Called by CREATOR; each slot is read with the call that matches its write (readString for
     * writeString, readParcelable for writeParcelable, createStringArrayList for writeStringList).
     */
    protected ProjectRecommendItemBean(Parcel in) {
        this.actores = in.readString();
        this.alg = in.readString();
        this.cityName = in.readString();
        this.collectNum = in.readString();
        this.distance = in.readString();
        this.favourable = in.readString();
        this.formattedDistance = in.readString();
        this.formattedPriceStr = in.readString();
        this.id = in.readString();
        this.ipvuv = in.readString();
        this.isEticket = in.readString();
        this.isGeneralAgent = in.readString();
        this.isNewItem = in.readString();
        this.isSelectSeat = in.readString();
        this.logicAddress = in.readString();
        // The LogicLabelInfo class loader is passed so Parcel can resolve the class name stored by
        // writeParcelable to this app class and find its CREATOR.
        this.logicLabelInfo = in.readParcelable(LogicLabelInfo.class.getClassLoader());
        this.name = in.readString();
        this.nearestPerformTime = in.readString();
        this.priceStr = in.readString();
        this.promotionTags = in.createStringArrayList();
        this.reason = in.readString();
        this.recReasonType = in.readString();
        this.score = in.readString();
        this.showTag = in.readString();
        this.showTime = in.readString();
        this.siteStatus = in.readString();
        this.subHead = in.readString();
        this.subTitle = in.readString();
        // Needs the element CREATOR because writeTypedList stored no class names; element count
        // and order come back as written.
        this.tourProjects = in.createTypedArrayList(TourProject.CREATOR);
        this.tours = in.readString();
        this.venueCity = in.readString();
        this.venueId = in.readString();
        this.venueName = in.readString();
        this.verticalPic = in.readString();
        this.isAtmospheric = in.readString();
        this.atmosphericPic = in.readString();
    }

    /**
     * Parcel, Intent extras and Bundles look this field up by name to rebuild the bean, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ProjectRecommendItemBean> CREATOR = new Parcelable.Creator<ProjectRecommendItemBean>() {
        @Override
        public ProjectRecommendItemBean createFromParcel(Parcel source) {
            return new ProjectRecommendItemBean(source);
        }

        @Override
        public ProjectRecommendItemBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a Parcel holds an array
            // of these beans.
            return new ProjectRecommendItemBean[size];
        }
    };

    /**
     * Groups a static label record, a dynamic label record and one random dynamic label string,
     * any of which may be null across a parcel round trip.
     */
    public static class LogicLabelInfo implements Parcelable {

        public StaticLabelInfo staticLabelInfo;
        public String randomDynamicLabel;
        public DynamicLabelInfo dynamicLabelInfo;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is static record, string, dynamic record, and the Parcel constructor reads
            // the same three slots in that order.
            dest.writeParcelable(this.staticLabelInfo, flags);
            dest.writeString(this.randomDynamicLabel);
            dest.writeParcelable(this.dynamicLabelInfo, flags);
        }

        public LogicLabelInfo() {
        }

        protected LogicLabelInfo(Parcel in) {
            this.staticLabelInfo = in.readParcelable(StaticLabelInfo.class.getClassLoader());
            this.randomDynamicLabel = in.readString();
            this.dynamicLabelInfo = in.readParcelable(DynamicLabelInfo.class.getClassLoader());
        }

        public static final Parcelable.Creator<LogicLabelInfo> CREATOR = new Parcelable.Creator<LogicLabelInfo>() {
            @Override
            public LogicLabelInfo createFromParcel(Parcel source) {
                return new LogicLabelInfo(source);
            }

            @Override
            public LogicLabelInfo[] newArray(int size) {
                return new LogicLabelInfo[size];
            }
        };
    }

    /**
     * Holds four independent string lists, each of which may be null.
     */
    public static class StaticLabelInfo implements Parcelable {

        public List<String> MARKET_CLASS;
        public List<String> PROJECT_CLASS;
        public List<String> SCENE_CLASS;
        public List<String> HUMAN_CLASS;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (HUMAN, SCENE, PROJECT, MARKET) differs from the declaration
            // order; only the read order in the constructor below has to match it.
            dest.writeStringList(this.HUMAN_CLASS);
            dest.writeStringList(this.SCENE_CLASS);
            dest.writeStringList(this.PROJECT_CLASS);
            dest.writeStringList(this.MARKET_CLASS);
        }

        public StaticLabelInfo() {
        }

        protected StaticLabelInfo(Parcel in) {
            this.HUMAN_CLASS = in.createStringArrayList();
            this.SCENE_CLASS = in.createStringArrayList();
            this.PROJECT_CLASS = in.createStringArrayList();
            this.MARKET_CLASS = in.createStringArrayList();
        }

        public static final Parcelable.Creator<StaticLabelInfo> CREATOR = new Parcelable.Creator<StaticLabelInfo>() {
            @Override
            public StaticLabelInfo createFromParcel(Parcel source) {
                return new StaticLabelInfo(source);
            }

            @Override
            public StaticLabelInfo[] newArray(int size) {
                return new StaticLabelInfo[size];
            }
        };
    }

    /**
     * Holds only a SCENE_CLASS list, separate from the StaticLabelInfo field of the same name; a
     * null list stays null after a round trip.
     */
    public static class DynamicLabelInfo implements Parcelable {

        public List<String> SCENE_CLASS;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.SCENE_CLASS);
        }

        public DynamicLabelInfo() {
        }

        protected DynamicLabelInfo(Parcel in) {
            this.SCENE_CLASS = in.createStringArrayList();
        }

        public static final Parcelable.Creator<DynamicLabelInfo> CREATOR = new Parcelable.Creator<DynamicLabelInfo>() {
            @Override
            public DynamicLabelInfo createFromParcel(Parcel source) {
                return new DynamicLabelInfo(source);
            }

            @Override
            public DynamicLabelInfo[] newArray(int size) {
                return new DynamicLabelInfo[size];
            }
        };
    }

    /**
     * Holds one tour entry as six strings and is carried inside tourProjects as a typed list.
     */
    public static class TourProject implements Parcelable {

        public String cityName;
        public String subTitle;
        public String showTime;
        public String cityId;
        public String title;
        public String projectId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cityName);
            dest.writeString(this.subTitle);
            dest.writeString(this.showTime);
            dest.writeString(this.cityId);
            dest.writeString(this.title);
            dest.writeString(this.projectId);
        }

        public TourProject() {
        }

        /**
         * Reads the six strings in the order writeToParcel wrote them; swapping two writes without
         * the matching reads would silently swap values, since every slot is a string and nothing
         * fails.
         */
        protected TourProject(Parcel in) {
            this.cityName = in.readString();
            this.subTitle = in.readString();
            this.showTime = in.readString();
            this.cityId = in.readString();
            this.title = in.readString();
            this.projectId = in.readString();
        }

        public static final Parcelable.Creator<TourProject> CREATOR = new Parcelable.Creator<TourProject>() {
            @Override
            public TourProject createFromParcel(Parcel source) {
                return new TourProject(source);
            }

            @Override
            public TourProject[] newArray(int size) {
                return new TourProject[size];
            }
        };
    }
}
