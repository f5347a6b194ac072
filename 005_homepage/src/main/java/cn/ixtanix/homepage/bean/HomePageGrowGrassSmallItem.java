/*
 * Holds the small item of a grow grass module as public strings: title, project id and name, local
 * and general tags, a subtitle, a pvid, a picture, a background color and a schema. It is
 * referenced as HomePageGrowGrassBean.small_item and implements Parcelable, with CREATOR
 * delegating to the protected Parcel constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageGrowGrassSmallItem implements Parcelable {
    public String title;
    public String project_id;
    public String project_name;
    public String local_tag;
    public String tag;
    public String sub_title;
    public String pvid;
    public String project_pic;
    public String bg_color;
    public String schema;

    public HomePageGrowGrassSmallItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }


    protected HomePageGrowGrassSmallItem(Parcel in) {

    }

    public static final Creator<HomePageGrowGrassSmallItem> CREATOR = new Creator<HomePageGrowGrassSmallItem>() {
        @Override
        public HomePageGrowGrassSmallItem createFromParcel(Parcel in) {
            return new HomePageGrowGrassSmallItem(in);
        }

        @Override
        public HomePageGrowGrassSmallItem[] newArray(int size) {
            return new HomePageGrowGrassSmallItem[size];
        }
    };
}
