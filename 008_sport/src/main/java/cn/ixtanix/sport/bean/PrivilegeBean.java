/*
 * Privilege record that can travel in a Parcel. Its five public data fields are written and read
 * in one fixed order, while the selection flag stays out of the parcel.
 */
package cn.ixtanix.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivilegeBean implements Parcelable {

    public String privilegeDesc;
    public int privilegeId;
    public String privilegeName;
    public int privilegeType;
    public String simpleName;
    /**
     * Selection state is local only: it is not parcelled, so a copy rebuilt from a Parcel starts
     * unselected.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPrivilegeDesc() {
        return privilegeDesc;
    }

    public void setPrivilegeDesc(String privilegeDesc) {
        this.privilegeDesc = privilegeDesc;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.privilegeDesc);
        dest.writeInt(this.privilegeId);
        dest.writeString(this.privilegeName);
        dest.writeInt(this.privilegeType);
        dest.writeString(this.simpleName);
    }

    public PrivilegeBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, int, string, int, string. Changing
     * either side alone shifts every later field.
     */
    protected PrivilegeBean(Parcel in) {
        this.privilegeDesc = in.readString();
        this.privilegeId = in.readInt();
        this.privilegeName = in.readString();
        this.privilegeType = in.readInt();
        this.simpleName = in.readString();
    }

    public static final Creator<PrivilegeBean> CREATOR = new Creator<PrivilegeBean>() {
        @Override
        public PrivilegeBean createFromParcel(Parcel source) {
            return new PrivilegeBean(source);
        }

        @Override
        public PrivilegeBean[] newArray(int size) {
            return new PrivilegeBean[size];
        }
    };
}
