/*
 * Holds a user profile record as plain fields with getters and setters, and lets Android pass it
 * between components through a Parcel. writeToParcel and the Parcel constructor must walk the
 * fields in the same order and with the same types, because a Parcel carries no field names. The
 * framework rebuilds an instance through the CREATOR field. The two nested beans, one for grade
 * data and one for real-name data, are parceled the same way. They are written inside the outer
 * record as nested Parcelables, so each is rebuilt by its own CREATOR.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDataBean implements Parcelable {

    /**
     * The String fields, including error below, go through writeString and readString, so a null
     * value comes back as null after the round trip.
     */
    private String pic;
    private String name;
    private String email;
    private String mobile;
    /**
     * Kept as a String rather than a number, so whatever text is set is carried unchanged and this
     * class does no parsing.
     */
    private String walletbalance;
    private int integral;
    private int laseOrderNum;
    private int couponNum;
    /**
     * Either nested bean may be null. writeParcelable records a null marker and readParcelable
     * then returns null, so no guard is needed before parceling.
     */
    private GradeInfoBean gradeInfo;
    private RealNameInfoBean realNameInfo;
    private int us;
    private int usercode;
    private boolean os;
    /**
     * Declared after os but placed in the Parcel between os and isIdentifyingCode; only the Parcel
     * order matters for a correct round trip.
     */
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Parceled as one byte and read back as the last-but-one value, just before
     * identifyingCodeType.
     */
    private boolean isIdentifyingCode;

    private int identifyingCodeType;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWalletbalance() {
        return walletbalance;
    }

    public void setWalletbalance(String walletbalance) {
        this.walletbalance = walletbalance;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getLaseOrderNum() {
        return laseOrderNum;
    }

    public void setLaseOrderNum(int laseOrderNum) {
        this.laseOrderNum = laseOrderNum;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public GradeInfoBean getGradeInfo() {
        return gradeInfo;
    }

    public void setGradeInfo(GradeInfoBean gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    public RealNameInfoBean getRealNameInfo() {
        return realNameInfo;
    }

    public void setRealNameInfo(RealNameInfoBean realNameInfo) {
        this.realNameInfo = realNameInfo;
    }

    public int getUs() {
        return us;
    }

    public void setUs(int us) {
        this.us = us;
    }

    public int getUsercode() {
        return usercode;
    }

    public void setUsercode(int usercode) {
        this.usercode = usercode;
    }

    public boolean isOs() {
        return os;
    }

    public void setOs(boolean os) {
        this.os = os;
    }

    public boolean isIsIdentifyingCode() {
        return isIdentifyingCode;
    }

    public void setIsIdentifyingCode(boolean isIdentifyingCode) {
        this.isIdentifyingCode = isIdentifyingCode;
    }

    public int getIdentifyingCodeType() {
        return identifyingCodeType;
    }

    public void setIdentifyingCodeType(int identifyingCodeType) {
        this.identifyingCodeType = identifyingCodeType;
    }

    /**
     * Leaves numbers at 0, booleans false and references null until the setters fill them.
     */
    public UserDataBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor, so no special-content
        // flag is reported.
        return 0;
    }

    /**
     * Writes sixteen values in a fixed order: five Strings, three ints, two nested beans, two
     * ints, a boolean byte, a String, another boolean byte and a final int. Adding a field means
     * adding a write here and a read at the same position in the Parcel constructor. A mismatch
     * shifts every later read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pic);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.walletbalance);
        dest.writeInt(this.integral);
        dest.writeInt(this.laseOrderNum);
        dest.writeInt(this.couponNum);
        // Passes the caller's flags on, so the nested beans are written under the same write flags
        // as this record.
        dest.writeParcelable(this.gradeInfo, flags);
        dest.writeParcelable(this.realNameInfo, flags);
        dest.writeInt(this.us);
        dest.writeInt(this.usercode);
        // Booleans go out as a single byte, 1 for true and 0 for false, since this code writes
        // them with writeByte.
        dest.writeByte(this.os ? (byte) 1 : (byte) 0);
        dest.writeString(this.error);
        dest.writeByte(this.isIdentifyingCode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.identifyingCodeType);
    }

    /**
     * Mirrors writeToParcel step by step. Each read consumes the next value in the Parcel, so
     * reordering any line here without reordering the writes corrupts every field after it.
     */
    protected UserDataBean(Parcel in) {
        this.pic = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.walletbalance = in.readString();
        this.integral = in.readInt();
        this.laseOrderNum = in.readInt();
        this.couponNum = in.readInt();
        // The nested class's loader lets readParcelable resolve the class name stored in the
        // Parcel and call that class's CREATOR.
        this.gradeInfo = in.readParcelable(GradeInfoBean.class.getClassLoader());
        this.realNameInfo = in.readParcelable(RealNameInfoBean.class.getClassLoader());
        this.us = in.readInt();
        this.usercode = in.readInt();
        // Any non-zero byte reads as true. For example, os set to true is written as 1 and read
        // back as true, while 0 reads back as false.
        this.os = in.readByte() != 0;
        this.error = in.readString();
        this.isIdentifyingCode = in.readByte() != 0;
        this.identifyingCodeType = in.readInt();
    }

    /**
     * The framework looks this field up by name, so it must stay public, static and final.
     * createFromParcel delegates to the protected constructor. newArray only allocates, so
     * newArray(3) gives an array of three null slots.
     */
    public static final Creator<UserDataBean> CREATOR = new Creator<UserDataBean>() {
        @Override
        public UserDataBean createFromParcel(Parcel source) {
            return new UserDataBean(source);
        }

        @Override
        public UserDataBean[] newArray(int size) {
            return new UserDataBean[size];
        }
    };

    /**
     * Grade data of one int and two Strings, parceled in exactly that order by writeToParcel and
     * its protected constructor.
     */
    public static class GradeInfoBean implements Parcelable {

        private int userGrade;
        private String userGradeName;
        private String userGradeAvatar;

        public int getUserGrade() {
            return userGrade;
        }

        public void setUserGrade(int userGrade) {
            this.userGrade = userGrade;
        }

        public String getUserGradeName() {
            return userGradeName;
        }

        public void setUserGradeName(String userGradeName) {
            this.userGradeName = userGradeName;
        }

        public String getUserGradeAvatar() {
            return userGradeAvatar;
        }

        public void setUserGradeAvatar(String userGradeAvatar) {
            this.userGradeAvatar = userGradeAvatar;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.userGrade);
            dest.writeString(this.userGradeName);
            dest.writeString(this.userGradeAvatar);
        }

        public GradeInfoBean() {
        }

        /**
         * Reads the int first and then the two Strings, matching the order that writeToParcel
         * wrote them.
         */
        protected GradeInfoBean(Parcel in) {
            this.userGrade = in.readInt();
            this.userGradeName = in.readString();
            this.userGradeAvatar = in.readString();
        }

        public static final Parcelable.Creator<GradeInfoBean> CREATOR = new Parcelable.Creator<GradeInfoBean>() {
            @Override
            public GradeInfoBean createFromParcel(Parcel source) {
                return new GradeInfoBean(source);
            }

            @Override
            public GradeInfoBean[] newArray(int size) {
                return new GradeInfoBean[size];
            }
        };
    }

    /**
     * Real-name data: a status flag and three Strings. Its mobile field is separate from the outer
     * record's mobile, and each is parceled on its own.
     */
    public static class RealNameInfoBean implements Parcelable {

        private boolean realNameStatus;
        private String userName;
        private String certificateNo;
        private String mobile;

        public boolean isRealNameStatus() {
            return realNameStatus;
        }

        public void setRealNameStatus(boolean realNameStatus) {
            this.realNameStatus = realNameStatus;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCertificateNo() {
            return certificateNo;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the status as a 1 or 0 byte first. The constructor reads it back with a
            // non-zero test before reading the three Strings in order.
            dest.writeByte(this.realNameStatus ? (byte) 1 : (byte) 0);
            dest.writeString(this.userName);
            dest.writeString(this.certificateNo);
            dest.writeString(this.mobile);
        }

        public RealNameInfoBean() {
        }

        protected RealNameInfoBean(Parcel in) {
            this.realNameStatus = in.readByte() != 0;
            this.userName = in.readString();
            this.certificateNo = in.readString();
            this.mobile = in.readString();
        }

        public static final Parcelable.Creator<RealNameInfoBean> CREATOR = new Parcelable.Creator<RealNameInfoBean>() {
            @Override
            public RealNameInfoBean createFromParcel(Parcel source) {
                return new RealNameInfoBean(source);
            }

            @Override
            public RealNameInfoBean[] newArray(int size) {
                return new RealNameInfoBean[size];
            }
        };
    }

}
