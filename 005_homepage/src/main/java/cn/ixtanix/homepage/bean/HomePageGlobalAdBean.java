/*
 * Holds the single global ad of HomePageCategoryBean: a schema, a picture and a background color,
 * all public strings. It implements Parcelable with a CREATOR that delegates to the protected
 * Parcel constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageGlobalAdBean implements Parcelable {
    public String schema;
    public String pic;
    public String bg_color;

    public HomePageGlobalAdBean() {
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected HomePageGlobalAdBean(Parcel in) {

    }

    public static final Creator<HomePageGlobalAdBean> CREATOR = new Creator<HomePageGlobalAdBean>() {
        @Override
        public HomePageGlobalAdBean createFromParcel(Parcel in) {
            return new HomePageGlobalAdBean(in);
        }

        @Override
        public HomePageGlobalAdBean[] newArray(int size) {
            return new HomePageGlobalAdBean[size];
        }
    };
}
