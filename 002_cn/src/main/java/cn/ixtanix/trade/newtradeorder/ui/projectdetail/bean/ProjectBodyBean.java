/*
 * Models a project's purchase view: top-level flags and a countdown, a list of performances that
 * each carry their own price list, and a nested block of project info. ProjectBodyBean,
 * ProjectForms and ProjectInfos are Parcelable and write their fields by position. ProjectPrices
 * is only Serializable and reaches the parcel through writeList, which serializes each element.
 * Each reader mirrors its writer field by field. The project info block goes through
 * writeParcelable and readParcelable, and the lists go through writeList and readList with the
 * matching class loader.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectBodyBean implements Parcelable {
    public boolean answerFlag;
    public long countDown;
    public String credentialsDesription;
    public boolean credentialsPolicyAvailableFlag;
    public List<ProjectForms> performs;
    public ProjectInfos projectInfo;
    public String startTicketTimeStr;
    public List<Integer> credentials;
    public ArrayList<PrivilegeBean> privileges;

    /**
     * One performance, with its date and time text, id, purchase and seat-pick flags and counts,
     * and the prices on offer for it.
     */
    public static class ProjectForms implements Parcelable {

        public int buyNuwSum;
        public String performDate;
        public long performId;
        public String performName;
        public String performTime;
        public boolean prePayFlag;
        public List<ProjectPrices> priceList;
        public boolean seatPickFlag;
        public int seatPickSum;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.buyNuwSum);
            dest.writeString(this.performDate);
            dest.writeLong(this.performId);
            dest.writeString(this.performName);
            dest.writeString(this.performTime);
            // Each boolean is written as one byte, 1 for true and 0 for false, and the reader
            // treats any nonzero byte as true.
            dest.writeByte(this.prePayFlag ? (byte) 1 : (byte) 0);
            // writeList tags each element with its type, so each Serializable ProjectPrices is
            // written through Java serialization; a null list is written as the count -1.
            dest.writeList(this.priceList);
            dest.writeByte(this.seatPickFlag ? (byte) 1 : (byte) 0);
            dest.writeInt(this.seatPickSum);
        }

        public ProjectForms() {
        }

        protected ProjectForms(Parcel in) {
            this.buyNuwSum = in.readInt();
            this.performDate = in.readString();
            this.performId = in.readLong();
            this.performName = in.readString();
            this.performTime = in.readString();
            this.prePayFlag = in.readByte() != 0;
            // The list is created first because readList appends into an existing list; when the
            // count is -1, nothing is added, so a priceList that was null before writing comes
            // back empty.
            this.priceList = new ArrayList<ProjectPrices>();
            in.readList(this.priceList, ProjectPrices.class.getClassLoader());
            this.seatPickFlag = in.readByte() != 0;
            this.seatPickSum = in.readInt();
        }

        public static final Creator<ProjectForms> CREATOR = new Creator<ProjectForms>() {
            @Override
            public ProjectForms createFromParcel(Parcel source) {
                return new ProjectForms(source);
            }

            @Override
            public ProjectForms[] newArray(int size) {
                return new ProjectForms[size];
            }
        };
    }

    /**
     * A price tier for a performance; it is Serializable rather than Parcelable, so it has no
     * CREATOR and Java serialization handles its fields inside the parcel.
     */
    public static class ProjectPrices implements Serializable {
        public int buyNowSum;
        public boolean packagesFlag;
        public double price;
        public int priceId;
        public String priceName;
        public int priceStatus;
    }

    /**
     * Descriptive and status data for the project itself: category, city and venue ids and names,
     * price range text, sale status and a set of display flags.
     */
    public static class ProjectInfos implements Parcelable {

        public boolean b2b2cFlag;
        public boolean buyRightNowFlag;
        public int categoryID;
        public String childrenAdmissionNotice;
        public int cityId;
        public String cityName;
        public boolean generalAgentFlag;
        public boolean onlyXuanzuoFlag;
        public boolean preregistrationFlag;
        public String priceRange;
        public String projectDescribe;
        public int projectId;
        public String projectName;
        public String resrvBtnLabel;
        public String seatimg;
        public boolean sellOutFlag;
        public int sellStatus;
        public boolean showResrvButtonFlag;
        public String showTime;
        public String statusDescn;
        public boolean supportedDeductionIntegralFlag;
        public boolean toBeAboutToFlag;
        public int venueId;
        public String venueName;
        public boolean xuanzuoFlag;
        public String quotaNotice;
        public String showTag;
        public int parentCategoryID;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the twenty-eight fields in declaration order: each boolean takes one byte and
            // each id field is an int, and the constructor reads them back in the same sequence.
            dest.writeByte(this.b2b2cFlag ? (byte) 1 : (byte) 0);
            dest.writeByte(this.buyRightNowFlag ? (byte) 1 : (byte) 0);
            dest.writeInt(this.categoryID);
            dest.writeString(this.childrenAdmissionNotice);
            dest.writeInt(this.cityId);
            dest.writeString(this.cityName);
            dest.writeByte(this.generalAgentFlag ? (byte) 1 : (byte) 0);
            dest.writeByte(this.onlyXuanzuoFlag ? (byte) 1 : (byte) 0);
            dest.writeByte(this.preregistrationFlag ? (byte) 1 : (byte) 0);
            dest.writeString(this.priceRange);
            dest.writeString(this.projectDescribe);
            dest.writeInt(this.projectId);
            dest.writeString(this.projectName);
            dest.writeString(this.resrvBtnLabel);
            dest.writeString(this.seatimg);
            dest.writeByte(this.sellOutFlag ? (byte) 1 : (byte) 0);
            dest.writeInt(this.sellStatus);
            dest.writeByte(this.showResrvButtonFlag ? (byte) 1 : (byte) 0);
            dest.writeString(this.showTime);
            dest.writeString(this.statusDescn);
            dest.writeByte(this.supportedDeductionIntegralFlag ? (byte) 1 : (byte) 0);
            dest.writeByte(this.toBeAboutToFlag ? (byte) 1 : (byte) 0);
            dest.writeInt(this.venueId);
            dest.writeString(this.venueName);
            dest.writeByte(this.xuanzuoFlag ? (byte) 1 : (byte) 0);
            dest.writeString(this.quotaNotice);
            dest.writeString(this.showTag);
            dest.writeInt(this.parentCategoryID);
        }

        public ProjectInfos() {
        }

        /**
         * Mirrors writeToParcel with one read per field; reading a byte where a string was
         * written, or the reverse, would misalign every field after it.
         */
        protected ProjectInfos(Parcel in) {
            this.b2b2cFlag = in.readByte() != 0;
            this.buyRightNowFlag = in.readByte() != 0;
            this.categoryID = in.readInt();
            this.childrenAdmissionNotice = in.readString();
            this.cityId = in.readInt();
            this.cityName = in.readString();
            this.generalAgentFlag = in.readByte() != 0;
            this.onlyXuanzuoFlag = in.readByte() != 0;
            this.preregistrationFlag = in.readByte() != 0;
            this.priceRange = in.readString();
            this.projectDescribe = in.readString();
            this.projectId = in.readInt();
            this.projectName = in.readString();
            this.resrvBtnLabel = in.readString();
            this.seatimg = in.readString();
            this.sellOutFlag = in.readByte() != 0;
            this.sellStatus = in.readInt();
            this.showResrvButtonFlag = in.readByte() != 0;
            this.showTime = in.readString();
            this.statusDescn = in.readString();
            this.supportedDeductionIntegralFlag = in.readByte() != 0;
            this.toBeAboutToFlag = in.readByte() != 0;
            this.venueId = in.readInt();
            this.venueName = in.readString();
            this.xuanzuoFlag = in.readByte() != 0;
            this.quotaNotice = in.readString();
            this.showTag = in.readString();
            this.parentCategoryID = in.readInt();
        }

        public static final Creator<ProjectInfos> CREATOR = new Creator<ProjectInfos>() {
            @Override
            public ProjectInfos createFromParcel(Parcel source) {
                return new ProjectInfos(source);
            }

            @Override
            public ProjectInfos[] newArray(int size) {
                return new ProjectInfos[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.answerFlag ? (byte) 1 : (byte) 0);
        dest.writeLong(this.countDown);
        dest.writeString(this.credentialsDesription);
        dest.writeByte(this.credentialsPolicyAvailableFlag ? (byte) 1 : (byte) 0);
        // Each ProjectForms is written with its class name, so readList needs a class loader that
        // can see ProjectForms.
        dest.writeList(this.performs);
        // Records ProjectInfos' class name before its fields, or a null marker when projectInfo is
        // null, in which case readParcelable returns null.
        dest.writeParcelable(this.projectInfo, flags);
        dest.writeString(this.startTicketTimeStr);
    }

    public ProjectBodyBean() {
    }

    protected ProjectBodyBean(Parcel in) {
        this.answerFlag = in.readByte() != 0;
        this.countDown = in.readLong();
        this.credentialsDesription = in.readString();
        this.credentialsPolicyAvailableFlag = in.readByte() != 0;
        // As with priceList, the list is created first so readList can append into it, and a
        // performs list that was null before writing becomes an empty list here.
        this.performs = new ArrayList<ProjectForms>();
        in.readList(this.performs, ProjectForms.class.getClassLoader());
        this.projectInfo = in.readParcelable(ProjectInfos.class.getClassLoader());
        this.startTicketTimeStr = in.readString();
    }

    /**
     * Spelled Parcelable.Creator here, while the nested classes write Creator; both name the same
     * type that the Parcelable contract requires under the static name CREATOR.
     */
    public static final Parcelable.Creator<ProjectBodyBean> CREATOR = new Parcelable.Creator<ProjectBodyBean>() {
        @Override
        public ProjectBodyBean createFromParcel(Parcel source) {
            return new ProjectBodyBean(source);
        }

        @Override
        public ProjectBodyBean[] newArray(int size) {
            return new ProjectBodyBean[size];
        }
    };
}
