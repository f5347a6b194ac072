/*
 * Carries six result values, two ints, two flags, an error text and a code type, with a plain
 * getter and setter for each. It copies them to and from an Android Parcel. writeToParcel and the
 * Parcel constructor walk the fields in one fixed order: int, int, byte, string, byte, int.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoriteResultBean implements Parcelable {
    private int us;
    private int usercode;
    private boolean os;
    private String error;
    private boolean isIdentifyingCode;
    private int identifyingCodeType;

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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.us);
        dest.writeInt(this.usercode);
        // The boolean is stored as one byte, 1 for true and 0 for false. The constructor reads any
        // nonzero byte as true.
        dest.writeByte(this.os ? (byte) 1 : (byte) 0);
        dest.writeString(this.error);
        dest.writeByte(this.isIdentifyingCode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.identifyingCodeType);
    }

    public FavoriteResultBean() {
    }

    /**
     * Must mirror writeToParcel step for step. Reading a byte where an int was written would
     * misalign every field after it. A null error string comes back as null.
     */
    protected FavoriteResultBean(Parcel in) {
        this.us = in.readInt();
        this.usercode = in.readInt();
        this.os = in.readByte() != 0;
        this.error = in.readString();
        this.isIdentifyingCode = in.readByte() != 0;
        this.identifyingCodeType = in.readInt();
    }

    public static final Parcelable.Creator<FavoriteResultBean> CREATOR = new Parcelable.Creator<FavoriteResultBean>() {
        @Override
        public FavoriteResultBean createFromParcel(Parcel source) {
            return new FavoriteResultBean(source);
        }

        @Override
        public FavoriteResultBean[] newArray(int size) {
            return new FavoriteResultBean[size];
        }
    };
}
