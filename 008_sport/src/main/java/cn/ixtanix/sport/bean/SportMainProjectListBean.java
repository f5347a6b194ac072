/*
 * Parcelable wrapper returned by the main project-list request: an int t plus a list of
 * CategoryListItem entries. Its Parcel form writes t, then the list through writeList, and the
 * Parcel constructor reads them back in that order. SportsMainProject is a separate nested
 * Parcelable with its own flat field-by-field format. The outer list is typed as CategoryListItem,
 * not SportsMainProject, so the two are parcelled independently.
 */
package cn.ixtanix.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SportMainProjectListBean implements Parcelable {

    private int t;

    /**
     * The element type decides how the list is parcelled. writeList writes each entry with
     * writeValue, so entries must be a type Parcel can write. readList rebuilds them with
     * CategoryListItem's class loader.
     */
    private List<CategoryListItem> l;

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    /**
     * Returns the stored list itself, and setL stores the caller's list as is, so changes made
     * through either reference are seen by this bean.
     */
    public List<CategoryListItem> getL() {
        return l;
    }

    public void setL(List<CategoryListItem> l) {
        this.l = l;
    }

    /**
     * Flat Parcelable project entry whose fields are only carried and exposed through getters and
     * setters; nothing here computes from them. Its Parcel layout is 26 values in declaration
     * order. The eleven ints and ten strings are written directly and the five booleans as one
     * byte each.
     */
    public static class SportsMainProject implements Parcelable {
        private int i;
        private String n;
        private String p;
        private String priceName;
        private String t;
        private int s;
        private String v;
        private int VenId;
        private String VenName;
        private int b;
        private boolean IsOnlyXuanZuo;
        private boolean IsToBeAboutTo;
        private int CategoryID;
        /**
         * Unlike IsOnlyXuanZuo, this flag is an int. It is parcelled with writeInt and keeps any
         * value, not just 0 or 1.
         */
        private int IsXuanZuo;
        private String CityName;
        private int CityId;
        private int BuySum;
        private String StartTicketTime;
        private int PrivilegeType;
        private int openSum;
        private int IsGeneralAgent;
        private boolean IsPreregistration;
        private boolean SupportedDeductionIntegral;
        private boolean isSellOut;
        private String showTag;
        private String subHead;

        public int getI() {
            return i;
        }

        public void setI(int i) {
            this.i = i;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getPriceName() {
            return priceName;
        }

        public void setPriceName(String priceName) {
            this.priceName = priceName;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public int getVenId() {
            return VenId;
        }

        public void setVenId(int VenId) {
            this.VenId = VenId;
        }

        public String getVenName() {
            return VenName;
        }

        public void setVenName(String VenName) {
            this.VenName = VenName;
        }

        public int getB() {
            return b;
        }

        public void setB(int b) {
            this.b = b;
        }

        public boolean isIsOnlyXuanZuo() {
            return IsOnlyXuanZuo;
        }

        public void setIsOnlyXuanZuo(boolean IsOnlyXuanZuo) {
            this.IsOnlyXuanZuo = IsOnlyXuanZuo;
        }

        public boolean isIsToBeAboutTo() {
            return IsToBeAboutTo;
        }

        public void setIsToBeAboutTo(boolean IsToBeAboutTo) {
            this.IsToBeAboutTo = IsToBeAboutTo;
        }

        public int getCategoryID() {
            return CategoryID;
        }

        public void setCategoryID(int CategoryID) {
            this.CategoryID = CategoryID;
        }

        public int getIsXuanZuo() {
            return IsXuanZuo;
        }

        public void setIsXuanZuo(int IsXuanZuo) {
            this.IsXuanZuo = IsXuanZuo;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int CityId) {
            this.CityId = CityId;
        }

        public int getBuySum() {
            return BuySum;
        }

        public void setBuySum(int BuySum) {
            this.BuySum = BuySum;
        }

        public String getStartTicketTime() {
            return StartTicketTime;
        }

        public void setStartTicketTime(String StartTicketTime) {
            this.StartTicketTime = StartTicketTime;
        }

        public int getPrivilegeType() {
            return PrivilegeType;
        }

        public void setPrivilegeType(int PrivilegeType) {
            this.PrivilegeType = PrivilegeType;
        }

        public int getOpenSum() {
            return openSum;
        }

        public void setOpenSum(int openSum) {
            this.openSum = openSum;
        }

        public int getIsGeneralAgent() {
            return IsGeneralAgent;
        }

        public void setIsGeneralAgent(int IsGeneralAgent) {
            this.IsGeneralAgent = IsGeneralAgent;
        }

        public boolean isIsPreregistration() {
            return IsPreregistration;
        }

        public void setIsPreregistration(boolean IsPreregistration) {
            this.IsPreregistration = IsPreregistration;
        }

        public boolean isSupportedDeductionIntegral() {
            return SupportedDeductionIntegral;
        }

        public void setSupportedDeductionIntegral(boolean SupportedDeductionIntegral) {
            this.SupportedDeductionIntegral = SupportedDeductionIntegral;
        }

        public boolean isIsSellOut() {
            return isSellOut;
        }

        public void setIsSellOut(boolean isSellOut) {
            this.isSellOut = isSellOut;
        }

        public String getShowTag() {
            return showTag;
        }

        public void setShowTag(String showTag) {
            this.showTag = showTag;
        }

        public String getSubHead() {
            return subHead;
        }

        public void setSubHead(String subHead) {
            this.subHead = subHead;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is the wire format. The Parcel constructor must read the same 26
            // values in the same sequence and with matching types, or every later field is read
            // from the wrong position.
            dest.writeInt(this.i);
            dest.writeString(this.n);
            dest.writeString(this.p);
            dest.writeString(this.priceName);
            dest.writeString(this.t);
            dest.writeInt(this.s);
            dest.writeString(this.v);
            dest.writeInt(this.VenId);
            dest.writeString(this.VenName);
            dest.writeInt(this.b);
            // Booleans go out as one byte, 1 for true and 0 for false. The reader turns any
            // non-zero byte back into true.
            dest.writeByte(this.IsOnlyXuanZuo ? (byte) 1 : (byte) 0);
            dest.writeByte(this.IsToBeAboutTo ? (byte) 1 : (byte) 0);
            dest.writeInt(this.CategoryID);
            dest.writeInt(this.IsXuanZuo);
            dest.writeString(this.CityName);
            dest.writeInt(this.CityId);
            dest.writeInt(this.BuySum);
            // String fields such as StartTicketTime may be null; writeString records the null and
            // readString returns null for it.
            dest.writeString(this.StartTicketTime);
            dest.writeInt(this.PrivilegeType);
            dest.writeInt(this.openSum);
            dest.writeInt(this.IsGeneralAgent);
            dest.writeByte(this.IsPreregistration ? (byte) 1 : (byte) 0);
            dest.writeByte(this.SupportedDeductionIntegral ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isSellOut ? (byte) 1 : (byte) 0);
            dest.writeString(this.showTag);
            dest.writeString(this.subHead);
        }

        public SportsMainProject() {
        }

        /**
         * Mirrors writeToParcel. For example, the third read is p and the tenth is b, exactly as
         * written.
         */
        protected SportsMainProject(Parcel in) {
            this.i = in.readInt();
            this.n = in.readString();
            this.p = in.readString();
            this.priceName = in.readString();
            this.t = in.readString();
            this.s = in.readInt();
            this.v = in.readString();
            this.VenId = in.readInt();
            this.VenName = in.readString();
            this.b = in.readInt();
            this.IsOnlyXuanZuo = in.readByte() != 0;
            this.IsToBeAboutTo = in.readByte() != 0;
            this.CategoryID = in.readInt();
            this.IsXuanZuo = in.readInt();
            this.CityName = in.readString();
            this.CityId = in.readInt();
            this.BuySum = in.readInt();
            this.StartTicketTime = in.readString();
            this.PrivilegeType = in.readInt();
            this.openSum = in.readInt();
            this.IsGeneralAgent = in.readInt();
            // The three trailing boolean bytes are read as IsPreregistration,
            // SupportedDeductionIntegral and isSellOut, the same order writeToParcel uses.
            this.IsPreregistration = in.readByte() != 0;
            this.SupportedDeductionIntegral = in.readByte() != 0;
            this.isSellOut = in.readByte() != 0;
            this.showTag = in.readString();
            this.subHead = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up by name to rebuild instances; it only
         * delegates to the Parcel constructor.
         */
        public static final Parcelable.Creator<SportsMainProject> CREATOR = new Parcelable.Creator<SportsMainProject>() {
            @Override
            public SportsMainProject createFromParcel(Parcel source) {
                return new SportsMainProject(source);
            }

            @Override
            public SportsMainProject[] newArray(int size) {
                // Returns an array of nulls of the requested size, as Parcelable.Creator expects
                // for typed array reads.
                return new SportsMainProject[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // t goes first and the list second, matching the constructor's reads. writeList also
        // records a length, -1 for a null list.
        dest.writeInt(this.t);
        dest.writeList(this.l);
    }

    public SportMainProjectListBean() {
    }

    protected SportMainProjectListBean(Parcel in) {
        this.t = in.readInt();
        // readList adds into an existing list rather than creating one, so an empty ArrayList is
        // made first. A null list written as -1 comes back here as that empty list, not as null.
        this.l = new ArrayList<CategoryListItem>();
        in.readList(this.l, CategoryListItem.class.getClassLoader());
    }

    /**
     * Lets Parcel and intent extras rebuild the wrapper. An instance passed between components
     * arrives as a new object built by the constructor above.
     */
    public static final Parcelable.Creator<SportMainProjectListBean> CREATOR = new Parcelable.Creator<SportMainProjectListBean>() {
        @Override
        public SportMainProjectListBean createFromParcel(Parcel source) {
            return new SportMainProjectListBean(source);
        }

        @Override
        public SportMainProjectListBean[] newArray(int size) {
            return new SportMainProjectListBean[size];
        }
    };
}
