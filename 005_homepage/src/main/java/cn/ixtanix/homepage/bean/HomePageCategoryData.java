/*
 * Holds one HomePageCategoryBean in its data field and implements Parcelable, with CREATOR
 * delegating to the protected Parcel constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageCategoryData implements Parcelable {

    /**
     * The field is public and has no accessor, so callers read and assign it directly; it starts
     * out null.
     */
    public HomePageCategoryBean data;

    public HomePageCategoryData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected HomePageCategoryData(Parcel in) {

    }

    public static final Creator<HomePageCategoryData> CREATOR = new Creator<HomePageCategoryData>() {
        @Override
        public HomePageCategoryData createFromParcel(Parcel in) {
            return new HomePageCategoryData(in);
        }

        @Override
        public HomePageCategoryData[] newArray(int size) {
            return new HomePageCategoryData[size];
        }
    };
}
