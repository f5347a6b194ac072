/*
 * Holds one entry of a category list: project, city and display fields, a schema, a pvid and an
 * int lineCount. It is parceled as an element of HomePageCategory's items list and writes seven of
 * its strings.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageCategoryItem implements Parcelable {
    public String tips;
    public String project_id;
    public String tag;
    public String project_datetime;
    public String bg_color;
    public String project_pic;
    public String project_name;
    public String city_id;
    public String city_name;
    public String sub_title;
    public String recommend_tag;
    public String age_tag;
    public String sell_tag;
    public String schema;
    public String pvid;
    /**
     * The only non-string field; it is 0 on a new instance.
     */
    public int lineCount;

    /**
     * Reads tips, project_id, tag, project_datetime, project_name, city_id and city_name in the
     * order writeToParcel writes them. Reordering either side alone hands each value to the wrong
     * field.
     */
    protected HomePageCategoryItem(Parcel in) {
        tips = in.readString();
        project_id = in.readString();
        tag = in.readString();
        project_datetime = in.readString();
        project_name = in.readString();
        city_id = in.readString();
        city_name = in.readString();
    }

    public static final Creator<HomePageCategoryItem> CREATOR = new Creator<HomePageCategoryItem>() {
        @Override
        public HomePageCategoryItem createFromParcel(Parcel in) {
            return new HomePageCategoryItem(in);
        }

        @Override
        public HomePageCategoryItem[] newArray(int size) {
            return new HomePageCategoryItem[size];
        }
    };

    public HomePageCategoryItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tips);
        dest.writeString(project_id);
        dest.writeString(tag);
        dest.writeString(project_datetime);
        dest.writeString(project_name);
        dest.writeString(city_id);
        dest.writeString(city_name);
    }

}
