/*
 * Wraps a single string, proj_extend, so it can travel between Android components as a Parcelable.
 * The one field is written and read back as a string, so writeToParcel and the Parcel constructor
 * stay in step as long as no field is added to just one of them.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectDetailsExtendInfo implements Parcelable {

    private String proj_extend;

    public String getProj_extend() {
        return proj_extend;
    }

    public void setProj_extend(String proj_extend) {
        this.proj_extend = proj_extend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.proj_extend);
    }

    public ProjectDetailsExtendInfo() {
    }

    /**
     * Used through CREATOR; readString returns null when null was written, so a null proj_extend
     * survives the round trip.
     */
    protected ProjectDetailsExtendInfo(Parcel in) {
        this.proj_extend = in.readString();
    }

    public static final Parcelable.Creator<ProjectDetailsExtendInfo> CREATOR = new Parcelable.Creator<ProjectDetailsExtendInfo>() {
        @Override
        public ProjectDetailsExtendInfo createFromParcel(Parcel source) {
            return new ProjectDetailsExtendInfo(source);
        }

        @Override
        public ProjectDetailsExtendInfo[] newArray(int size) {
            return new ProjectDetailsExtendInfo[size];
        }
    };
}
