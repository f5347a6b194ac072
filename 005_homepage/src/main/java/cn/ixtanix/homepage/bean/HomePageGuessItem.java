/*
 * Holds one guessed project: picture, name, tags, subtitle, tips, show tags, background color,
 * schema, artist, project and city ids, city name, an artist-project flag string and a pvid. All
 * fields are public, and some also have camelCase getters and setters. It flattens nine of its
 * strings into a Parcel and rebuilds them through CREATOR.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageGuessItem implements Parcelable {

    public String project_pic;
    public String project_name;
    public String tag;
    public String sub_title;
    public String tips;
    public List<HomePageGuessItemShowTag> show_tag;
    public String bg_color;
    public String schema;
    public String artist;
    public String project_id;
    public String city_id;
    public String city_name;
    /**
     * Kept as a string rather than a boolean; this class does not interpret it.
     */
    public String is_artist_project;
    public String pvid;

    public String getProjectName() {
        return project_name;
    }

    /**
     * Sets project_name; the capitalized parameter name is only a local name.
     */
    public void setProjectName(String ProjectName) {
        this.project_name = ProjectName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getProjectId() {
        return project_id;
    }

    public void setProjectId(String projectId) {
        this.project_id = projectId;
    }

    public String getCityId() {
        return city_id;
    }

    public void setCityId(String cityId) {
        this.city_id = cityId;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String cityName) {
        this.city_name = cityName;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public HomePageGuessItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine strings go out in the order project_pic, project_name, tag, tips, artist,
        // project_id, city_id, city_name, pvid.
        dest.writeString(this.project_pic);
        dest.writeString(this.project_name);
        dest.writeString(this.tag);
        dest.writeString(this.tips);
        dest.writeString(this.artist);
        dest.writeString(this.project_id);
        dest.writeString(this.city_id);
        dest.writeString(this.city_name);
        dest.writeString(this.pvid);
    }

    /**
     * Reads the same nine strings in the same order. Because every value is a string, moving one
     * read (say, city_id before project_id) would still run but would leave the city id in
     * project_id and the project id in city_id.
     */
    protected HomePageGuessItem(Parcel in) {
        this.project_pic = in.readString();
        this.project_name = in.readString();
        this.tag = in.readString();
        this.tips = in.readString();
        this.artist = in.readString();
        this.project_id = in.readString();
        this.city_id = in.readString();
        this.city_name = in.readString();
        this.pvid = in.readString();
    }

    public static final Parcelable.Creator<HomePageGuessItem> CREATOR = new Parcelable.Creator<HomePageGuessItem>() {
        @Override
        public HomePageGuessItem createFromParcel(Parcel source) {
            return new HomePageGuessItem(source);
        }

        @Override
        public HomePageGuessItem[] newArray(int size) {
            return new HomePageGuessItem[size];
        }
    };
}
