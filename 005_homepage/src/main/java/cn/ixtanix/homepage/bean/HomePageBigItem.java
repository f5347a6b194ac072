/*
 * Holds the data for one large card: project identifiers, display times and texts, a status, a
 * card type, a schema, a picture and a list of scrolling topics. It implements Parcelable, with
 * CREATOR building instances through the protected Parcel constructor, and serves as the big_item
 * of HomePageCategory and HomePageGrowGrassBean.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageBigItem implements Parcelable {
    public List<HomePageBigItemTopics> scroll_topics;
    public String project_id;
    public String project_show_time;
    public String project_begin_sell_time;
    public String now_time;
    public String city_name;
    public String title;
    public String sub_title;
    public String top_tag;
    public String view_count;
    public String project_status;
    public String card_type;
    public String schema;
    public String project_config_pic;


    public HomePageBigItem() {
    }

    @Override
    public int describeContents() {
        // 0 tells the platform the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected HomePageBigItem(Parcel in) {

    }

    public static final Creator<HomePageBigItem> CREATOR = new Creator<HomePageBigItem>() {
        @Override
        public HomePageBigItem createFromParcel(Parcel in) {
            return new HomePageBigItem(in);
        }

        @Override
        public HomePageBigItem[] newArray(int size) {
            return new HomePageBigItem[size];
        }
    };
}
