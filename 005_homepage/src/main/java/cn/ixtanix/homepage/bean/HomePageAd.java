/*
 * Holds one ad module: a title plus its list of ad items. It flattens both into a Parcel so that
 * HomePageCategoryBean can parcel lists of these through CREATOR.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageAd implements Parcelable {
    private String main_title;
    private List<HomePageAdItem> items;

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public List<HomePageAdItem> getItems() {
        return items;
    }

    public void setItems(List<HomePageAdItem> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.main_title);
        // writeTypedList records a null list as a marker that createTypedArrayList turns back into
        // null, so items may be null after a round trip.
        dest.writeTypedList(this.items);
    }

    public HomePageAd() {
    }

    protected HomePageAd(Parcel in) {
        this.main_title = in.readString();
        // Reads in the order written: the title first, then the list built with
        // HomePageAdItem.CREATOR.
        this.items = in.createTypedArrayList(HomePageAdItem.CREATOR);
    }

    public static final Parcelable.Creator<HomePageAd> CREATOR = new Parcelable.Creator<HomePageAd>() {
        @Override
        public HomePageAd createFromParcel(Parcel source) {
            return new HomePageAd(source);
        }

        @Override
        public HomePageAd[] newArray(int size) {
            return new HomePageAd[size];
        }
    };
}
