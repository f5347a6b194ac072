/*
 * Carries a venue's distance, city name, numeric id, name and address, and makes them Parcelable
 * so they can be passed between Android components. writeToParcel flattens the five fields in a
 * fixed order. The protected constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order, so the two must change together. Distance is kept as text rather than
 * as a number.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectStaticVenueBean implements Parcelable {
    private String distance;
    private String venueCityName;
    private long venueId;
    private String venueName;
    private String venueAddr;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getVenueCityName() {
        return venueCityName;
    }

    public void setVenueCityName(String venueCityName) {
        this.venueCityName = venueCityName;
    }

    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getVenueAddr() {
        return venueAddr;
    }

    public void setVenueAddr(String venueAddr) {
        this.venueAddr = venueAddr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout: string, string, long, string, string. Reordering or
        // adding a field here without the same change in the Parcel constructor shifts every later
        // read. For example, venueId would then be taken from bytes written for a string.
        dest.writeString(this.distance);
        dest.writeString(this.venueCityName);
        dest.writeLong(this.venueId);
        dest.writeString(this.venueName);
        dest.writeString(this.venueAddr);
    }

    public ProjectStaticVenueBean() {
    }

    protected ProjectStaticVenueBean(Parcel in) {
        this.distance = in.readString();
        this.venueCityName = in.readString();
        // venueId is the only primitive field. An unset id travels as 0, the default for a long
        // field, while unset string fields travel as null.
        this.venueId = in.readLong();
        this.venueName = in.readString();
        this.venueAddr = in.readString();
    }

    public static final Parcelable.Creator<ProjectStaticVenueBean> CREATOR = new Parcelable.Creator<ProjectStaticVenueBean>() {
        @Override
        public ProjectStaticVenueBean createFromParcel(Parcel source) {
            return new ProjectStaticVenueBean(source);
        }

        @Override
        public ProjectStaticVenueBean[] newArray(int size) {
            return new ProjectStaticVenueBean[size];
        }
    };
}
