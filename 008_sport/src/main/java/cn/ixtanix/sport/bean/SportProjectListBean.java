/*
 * Holds one page of the full event list together with several int and boolean flags, and lets
 * Android pass it between components as a Parcelable. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so the two must be changed together. The CREATOR
 * field is what the framework uses to rebuild an instance from a parcel.
 */
package cn.ixtanix.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//# 全部赛事
public class SportProjectListBean implements Parcelable {

    private int us;
    private int usercode;
    private boolean os;
    private boolean isIdentifyingCode;
    private int identifyingCodeType;
    private List<CategoryListItem> data;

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

    public boolean isIdentifyingCode() {
        return isIdentifyingCode;
    }

    public void setIdentifyingCode(boolean identifyingCode) {
        isIdentifyingCode = identifyingCode;
    }

    public int getIdentifyingCodeType() {
        return identifyingCodeType;
    }

    public void setIdentifyingCodeType(int identifyingCodeType) {
        this.identifyingCodeType = identifyingCodeType;
    }

    public List<CategoryListItem> getData() {
        return data;
    }

    public void setData(List<CategoryListItem> data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.us);
        dest.writeInt(this.usercode);
        // Each boolean travels as one byte, 1 for true and 0 for false. The reading side treats
        // any non-zero byte as true.
        dest.writeByte(this.os ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isIdentifyingCode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.identifyingCodeType);
        // The list goes last, so any new field must be written before it here and read before it
        // in the parcel constructor.
        dest.writeList(this.data);
    }

    public SportProjectListBean() {
    }

    protected SportProjectListBean(Parcel in) {
        this.us = in.readInt();
        this.usercode = in.readInt();
        this.os = in.readByte() != 0;
        this.isIdentifyingCode = in.readByte() != 0;
        this.identifyingCodeType = in.readInt();
        // A fresh ArrayList is always created before readList fills it, so a rebuilt bean never
        // holds a null list, even if the sender's data was null.
        this.data = new ArrayList<CategoryListItem>();
        in.readList(this.data, ProjectItem.class.getClassLoader());
    }

    public static final Creator<SportProjectListBean> CREATOR = new Creator<SportProjectListBean>() {
        @Override
        public SportProjectListBean createFromParcel(Parcel source) {
            return new SportProjectListBean(source);
        }

        @Override
        public SportProjectListBean[] newArray(int size) {
            return new SportProjectListBean[size];
        }
    };
}
