/*
 * Holds one project entry for the home page: category, city, poster, date text, id, name, tag and
 * tips, with getters and setters over the snake_case fields. It can pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the nine fields in the
 * same fixed order, and CREATOR hands each parcel to that constructor. getPoster is the only
 * accessor with logic: when no poster string is stored, it builds an image address from the
 * project id instead.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.ixtanix.baseview.imagedeal.ImageAddress;

public class HomePageLightItem implements Parcelable {
    /**
     * category_name
     */
    private String category_name;
    /**
     * city_id
     */
    private int city_id;
    /**
     * city_name
     */
    private String city_name;
    /**
     * poster
     */
    private String poster;
    /**
     * project_datetime
     */
    private String project_datetime;
    /**
     * project_id
     */
    private long project_id;
    /**
     * project_name
     */
    private String project_name;
    /**
     * tag
     */
    private String tag;
    /**
     * tips
     */
    private String tips;

    public String getCategoryName() {
        return category_name;
    }

    public void setCategoryName(String categoryName) {
        this.category_name = categoryName;
    }

    public int getCityId() {
        return city_id;
    }

    public void setCityId(int cityId) {
        this.city_id = cityId;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String cityName) {
        this.city_name = cityName;
    }

    /**
     * Returns the stored poster unless it is null or empty, since TextUtils.isEmpty treats both
     * alike. For a project with id 1234 and no poster, the result is
     * ImageAddress.getProjectIdImage(1234). The fallback is computed on each call and never stored
     * back into poster.
     */
    public String getPoster() {
        return TextUtils.isEmpty(poster) ? ImageAddress.getProjectIdImage(getProjectId()) : poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getProjectDatetime() {
        return project_datetime;
    }

    public void setProjectDatetime(String projectDatetime) {
        this.project_datetime = projectDatetime;
    }

    public long getProjectId() {
        return project_id;
    }

    public void setProjectId(long projectId) {
        this.project_id = projectId;
    }

    public String getProjectName() {
        return project_name;
    }

    public void setProjectName(String projectName) {
        this.project_name = projectName;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names, so this order must match the Parcel constructor exactly.
        // Swapping two strings would silently swap their values, and moving the int or the long
        // would misalign every read after it.
        dest.writeString(this.category_name);
        dest.writeInt(this.city_id);
        dest.writeString(this.city_name);
        // The raw poster field is written, not getPoster(), so an empty poster stays empty after a
        // round trip and the fallback is rebuilt on the receiving side.
        dest.writeString(this.poster);
        dest.writeString(this.project_datetime);
        dest.writeLong(this.project_id);
        dest.writeString(this.project_name);
        dest.writeString(this.tag);
        dest.writeString(this.tips);
    }

    public HomePageLightItem() {
    }

    protected HomePageLightItem(Parcel in) {
        this.category_name = in.readString();
        this.city_id = in.readInt();
        this.city_name = in.readString();
        this.poster = in.readString();
        this.project_datetime = in.readString();
        this.project_id = in.readLong();
        this.project_name = in.readString();
        this.tag = in.readString();
        this.tips = in.readString();
    }

    public static final Parcelable.Creator<HomePageLightItem> CREATOR = new Parcelable.Creator<HomePageLightItem>() {
        @Override
        public HomePageLightItem createFromParcel(Parcel source) {
            return new HomePageLightItem(source);
        }

        @Override
        public HomePageLightItem[] newArray(int size) {
            return new HomePageLightItem[size];
        }
    };
}
