/*
 * Holds a single string, itemExtend, and lets it travel between Android components as a
 * Parcelable. writeToParcel stores the string, and CREATOR rebuilds an instance through the
 * protected Parcel constructor, which reads it back.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectStaticExtendInfoBean implements Parcelable {
    private String itemExtend;

    public String getItemExtend() {
        return itemExtend;
    }

    public void setItemExtend(String itemExtend) {
        this.itemExtend = itemExtend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemExtend);
    }

    public ProjectStaticExtendInfoBean() {
    }

    /**
     * The read here must mirror writeToParcel. An unset field is null, and
     * Parcel.writeString/readString carry it back as null.
     */
    protected ProjectStaticExtendInfoBean(Parcel in) {
        this.itemExtend = in.readString();
    }

    public static final Parcelable.Creator<ProjectStaticExtendInfoBean> CREATOR = new Parcelable.Creator<ProjectStaticExtendInfoBean>() {
        @Override
        public ProjectStaticExtendInfoBean createFromParcel(Parcel source) {
            return new ProjectStaticExtendInfoBean(source);
        }

        @Override
        public ProjectStaticExtendInfoBean[] newArray(int size) {
            return new ProjectStaticExtendInfoBean[size];
        }
    };
}
