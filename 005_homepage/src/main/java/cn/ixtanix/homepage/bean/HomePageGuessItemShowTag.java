/*
 * Holds a display tag's title and style as public fields and declares the Parcelable members: a
 * creator, a protected parcel constructor, writeToParcel and describeContents.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageGuessItemShowTag implements Parcelable {

    public String title;
    public String style;

    public HomePageGuessItemShowTag() {
    }

    protected HomePageGuessItemShowTag(Parcel in) {
    }

    /**
     * Lets the framework rebuild tags from a parcel through the protected constructor and allocate
     * arrays of them.
     */
    public static final Creator<HomePageGuessItemShowTag> CREATOR = new Creator<HomePageGuessItemShowTag>() {
        @Override
        public HomePageGuessItemShowTag createFromParcel(Parcel in) {
            return new HomePageGuessItemShowTag(in);
        }

        @Override
        public HomePageGuessItemShowTag[] newArray(int size) {
            return new HomePageGuessItemShowTag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
