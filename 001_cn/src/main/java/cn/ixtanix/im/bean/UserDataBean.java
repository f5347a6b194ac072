/*
 * Carries a user's profile, wallet, points, coupon, grade and real-name details between Android
 * components as a Parcelable, with nested grade and real-name beans. Plain getters and setters
 * expose each field. writeToParcel and the Parcel constructor of each class serialize the fields
 * by position, so the read order must mirror the write order exactly. Booleans travel as single
 * bytes. Nested beans are written with writeParcelable and read back with their class loaders,
 * which also carries null values through.
 */
package cn.ixtanix.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixtanix.commonbusiness.model.RealNameAuthStatusBean;

public class UserDataBean implements Parcelable {
    //用户头像地址
    private String pic;
    //用户名称
    private String name;
    //邮箱地址
    private String email;
    //手机号码
    private String mobile;
    //钱包余额
    private String walletbalance;
    //用户积分
    private int integral;
    private int laseOrderNum;
    //优惠券数量
    private int couponNum;
    //会员等级信息
    private GradeInfoBean gradeInfo;
    //实名认证信息
    private RealNameInfoBean realNameInfo;
    private int us;
    //用户code
    private int usercode;
    private boolean os;
    //获取失败的文案
    private String error;
    /**
     * This field is exposed through two accessor pairs, isIdentifyingCode/setIdentifyingCode and
     * isIsIdentifyingCode/setIsIdentifyingCode, and both pairs read and write this same field.
     */
    private boolean isIdentifyingCode;
    private int identifyingCodeType;
    //标签文案
    private String vTag;
    private boolean isactive;
    //实名认证信息
    private RealNameAuthStatusBean realNameAuthInfo;
    private String ewalletUrl;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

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

    public String getEwalletUrl() {
        return ewalletUrl;
    }

    public void setEwalletUrl(String ewalletUrl) {
        this.ewalletUrl = ewalletUrl;
    }

    public boolean isIdentifyingCode() {
        return isIdentifyingCode;
    }

    /**
     * Writes the same field as setIsIdentifyingCode, so either setter can be used and both getters
     * then agree.
     */
    public void setIdentifyingCode(boolean identifyingCode) {
        isIdentifyingCode = identifyingCode;
    }

    public boolean isIsactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public RealNameAuthStatusBean getRealNameAuthInfo() {
        return realNameAuthInfo;
    }

    public void setRealNameAuthInfo(RealNameAuthStatusBean realNameAuthInfo) {
        this.realNameAuthInfo = realNameAuthInfo;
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

    public String getvTag() {
        return vTag;
    }

    public void setvTag(String vTag) {
        this.vTag = vTag;
    }

    /**
     * Parcelled on its own through its CREATOR, so the outer bean can embed it with
     * writeParcelable. A null instance round-trips as null.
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
            // Zero because none of the fields holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Stored as one byte, 1 for true and 0 for false. The reader treats any nonzero byte
            // as true.
            dest.writeByte(this.realNameStatus ? (byte) 1 : (byte) 0);
            dest.writeString(this.userName);
            dest.writeString(this.certificateNo);
            dest.writeString(this.mobile);
        }

        public RealNameInfoBean() {
        }

        /**
         * Reads the status byte, then the three strings, in the same order writeToParcel wrote
         * them. Strings carry no names, so swapping two reads would silently put userName into
         * certificateNo and so on.
         */
        protected RealNameInfoBean(Parcel in) {
            this.realNameStatus = in.readByte() != 0;
            this.userName = in.readString();
            this.certificateNo = in.readString();
            this.mobile = in.readString();
        }

        /**
         * The framework looks up this static CREATOR field by name to rebuild instances and
         * arrays. newArray only allocates, leaving every slot null.
         */
        public static final Creator<RealNameInfoBean> CREATOR = new Creator<RealNameInfoBean>() {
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

    /**
     * Holds the grade details apart from the outer bean and is parcelled the same way as
     * RealNameInfoBean.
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
            // The int goes first and the two strings follow, so the Parcel constructor below must
            // call readInt before either readString.
            dest.writeInt(this.userGrade);
            dest.writeString(this.userGradeName);
            dest.writeString(this.userGradeAvatar);
        }

        public GradeInfoBean() {
        }

        protected GradeInfoBean(Parcel in) {
            this.userGrade = in.readInt();
            this.userGradeName = in.readString();
            this.userGradeAvatar = in.readString();
        }

        public static final Creator<GradeInfoBean> CREATOR = new Creator<GradeInfoBean>() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twenty fields in declaration order, and the Parcel constructor reads them back in
        // that order. A new field must be added at the same position in both methods.
        dest.writeString(this.pic);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.walletbalance);
        dest.writeInt(this.integral);
        dest.writeInt(this.laseOrderNum);
        dest.writeInt(this.couponNum);
        // writeParcelable records the nested object's class name before its fields, or a null
        // marker when gradeInfo is null, so an absent grade survives the round trip as null.
        dest.writeParcelable(this.gradeInfo, flags);
        dest.writeParcelable(this.realNameInfo, flags);
        dest.writeInt(this.us);
        dest.writeInt(this.usercode);
        // Booleans are written as bytes, here and for isIdentifyingCode and isactive, and are
        // decoded with != 0 on read.
        dest.writeByte(this.os ? (byte) 1 : (byte) 0);
        dest.writeString(this.error);
        dest.writeByte(this.isIdentifyingCode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.identifyingCodeType);
        dest.writeString(this.vTag);
        dest.writeByte(this.isactive ? (byte) 1 : (byte) 0);
        // realNameAuthInfo uses the shared RealNameAuthStatusBean type rather than the nested
        // RealNameInfoBean, so it must be read with that class's loader.
        dest.writeParcelable(this.realNameAuthInfo, flags);
        dest.writeString(this.ewalletUrl);
    }

    /**
     * Empty instance for callers that fill the fields through setters.
     */
    public UserDataBean() {
    }

    /**
     * CREATOR calls this constructor. It consumes the Parcel strictly in writeToParcel's order, so
     * a reader that falls out of step takes later values from the wrong offsets.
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
        // The class loader lets readParcelable find GradeInfoBean's CREATOR from the class name
        // written earlier. Without it, the framework's default loader may not see app classes.
        this.gradeInfo = in.readParcelable(GradeInfoBean.class.getClassLoader());
        this.realNameInfo = in.readParcelable(RealNameInfoBean.class.getClassLoader());
        this.us = in.readInt();
        this.usercode = in.readInt();
        this.os = in.readByte() != 0;
        this.error = in.readString();
        this.isIdentifyingCode = in.readByte() != 0;
        this.identifyingCodeType = in.readInt();
        this.vTag = in.readString();
        this.isactive = in.readByte() != 0;
        this.realNameAuthInfo = in.readParcelable(RealNameAuthStatusBean.class.getClassLoader());
        this.ewalletUrl = in.readString();
    }

    /**
     * CREATOR lets a UserDataBean be put in an Intent or Bundle and rebuilt on the receiving side.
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
}
