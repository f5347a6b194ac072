/*
 * Holds one grow grass list item: a config picture, title, tips, schema and background color, all
 * as public strings. It serves as the element type of HomePageGrowGrassBean.items and implements
 * Parcelable, with CREATOR delegating to the protected Parcel constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageGrowGrassItem implements Parcelable {
    public String project_config_pic;
    public String title;
    public String tips;
    public String schema;
    public String bg_color;

    public HomePageGrowGrassItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected HomePageGrowGrassItem(Parcel in) {

    }

    /**
     * newArray lets the platform allocate a typed array of a given size when unparceling arrays.
     */
    public static final Creator<HomePageGrowGrassItem> CREATOR = new Creator<HomePageGrowGrassItem>() {
        @Override
        public HomePageGrowGrassItem createFromParcel(Parcel in) {
            return new HomePageGrowGrassItem(in);
        }

        @Override
        public HomePageGrowGrassItem[] newArray(int size) {
            return new HomePageGrowGrassItem[size];
        }
    };
}
