/*
 * Groups a list of HomePageGuessItem entries into one row, with the row's position and an isLast
 * flag as public fields. It implements Parcelable through a creator whose createFromParcel goes
 * through the protected parcel constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageGuessRowItem implements Parcelable {

    public boolean isLast;
    public int position;
    /**
     * May be null; nothing in this class creates the list.
     */
    public List<HomePageGuessItem> data;
    public HomePageGuessRowItem() {
    }

    protected HomePageGuessRowItem(Parcel in) {
    }

    public static final Creator<HomePageGuessRowItem> CREATOR = new Creator<HomePageGuessRowItem>() {
        @Override
        public HomePageGuessRowItem createFromParcel(Parcel in) {
            return new HomePageGuessRowItem(in);
        }

        @Override
        public HomePageGuessRowItem[] newArray(int size) {
            return new HomePageGuessRowItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
