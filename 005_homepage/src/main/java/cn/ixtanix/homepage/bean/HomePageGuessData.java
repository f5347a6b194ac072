/*
 * Wraps one HomePageGuessBean in its public data field, which starts out null and has no accessor.
 * It implements Parcelable, with CREATOR delegating to the protected Parcel constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageGuessData implements Parcelable {

    public HomePageGuessBean data;


    public HomePageGuessData() {
    }

    @Override
    public int describeContents() {
        // 0 means there are no file descriptors in the flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected HomePageGuessData(Parcel in) {

    }

    public static final Creator<HomePageGuessData> CREATOR = new Creator<HomePageGuessData>() {
        @Override
        public HomePageGuessData createFromParcel(Parcel in) {
            return new HomePageGuessData(in);
        }

        @Override
        public HomePageGuessData[] newArray(int size) {
            return new HomePageGuessData[size];
        }
    };
}
