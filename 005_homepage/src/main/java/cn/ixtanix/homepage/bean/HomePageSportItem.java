/*
 * Holds one sport entry for the home page as six public strings: title, tips, schema, logo_url,
 * project_config_pic and text_color, set and read directly with no accessors. It declares
 * Parcelable and provides a CREATOR whose createFromParcel calls the protected constructor and
 * whose newArray returns an array of the requested size.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageSportItem implements Parcelable {
    /**
     * title
     */
    public String title;
    /**
     * tips
     */
    public String tips;
    /**
     * schema
     */
    public String schema;
    /**
     * logo_url
     */
    public String logo_url;
    /**
     * project_config_pic
     */
    public String project_config_pic;
    /**
     * text_color
     */
    public String text_color;

    public HomePageSportItem() {
    }

    protected HomePageSportItem(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<HomePageSportItem> CREATOR = new Creator<HomePageSportItem>() {
        @Override
        public HomePageSportItem createFromParcel(Parcel in) {
            return new HomePageSportItem(in);
        }

        @Override
        public HomePageSportItem[] newArray(int size) {
            return new HomePageSportItem[size];
        }
    };
}
