/*
 * Carries one privilege entry (description, id, name, type and a short name) and a selection flag
 * with its accessor pair, and parcels the five public data fields in the order they are declared.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivilegeBean implements Parcelable{
    public String privilegeDesc;
    public int privilegeId;
    public String privilegeName;
    public int privilegeType;
    public String simpleName;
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints alternate here, so the constructor must read desc, id, name, type and
        // simpleName in this exact sequence or the types will misalign.
        dest.writeString(this.privilegeDesc);
        dest.writeInt(this.privilegeId);
        dest.writeString(this.privilegeName);
        dest.writeInt(this.privilegeType);
        dest.writeString(this.simpleName);
    }

    public PrivilegeBean() {
    }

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
