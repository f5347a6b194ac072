/*
 * Holds the string fields of one guess entry plus a list of CommonGuessItemShowTag, and implements
 * Parcelable. The Parcel constructor reads nine strings in the same order that writeToParcel
 * writes them, so the two methods must always change together. The getters and setters cover only
 * some of the fields; the rest are read and written through the public fields.
 */
package cn.ixtanix.net.error;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommonGuessItem implements Parcelable {

    public String project_pic;
    public String project_name;
    public String tag;
    public String tips;
    public String artist;
    public String project_id;
    public String city_id;
    public String city_name;
    public String pvid;
    public String bg_color;
    public String schema;


    public String is_artist_project;
    public String sub_title;


    public String getProjectName() {
        return project_name;
    }

    public void setProjectName(String project_name) {
        this.project_name = project_name;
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

    public void setProjectId(String project_id) {
        this.project_id = project_id;
    }

    public String getCityId() {
        return city_id;
    }

    public void setCityId(String city_id) {
        this.city_id = city_id;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String city_name) {
        this.city_name = city_name;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }
    /**
     * Public list of tags, set directly because no accessor exists for it.
     */
    public List<CommonGuessItemShowTag> show_tag;


    public CommonGuessItem() {
    }


    /**
     * Reads nine strings in the same sequence writeToParcel wrote them, project_pic first and pvid
     * last. Parcel values are positional, so swapping two of these lines would, for example, put
     * the tag value into tips.
     */
    protected CommonGuessItem(Parcel in) {
        project_pic = in.readString();
        project_name = in.readString();
        tag = in.readString();
        tips = in.readString();
        artist = in.readString();
        project_id = in.readString();
        city_id = in.readString();
        city_name = in.readString();
        pvid = in.readString();
    }

    /**
     * The framework uses CREATOR to turn Parcel data back into CommonGuessItem objects, and to
     * size arrays when several entries are unparcelled.
     */
    public static final Creator<CommonGuessItem> CREATOR = new Creator<CommonGuessItem>() {
        @Override
        public CommonGuessItem createFromParcel(Parcel in) {
            return new CommonGuessItem(in);
        }

        @Override
        public CommonGuessItem[] newArray(int size) {
            return new CommonGuessItem[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine strings in the order the Parcel constructor reads them. A null field is
     * written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(project_pic);
        dest.writeString(project_name);
        dest.writeString(tag);
        dest.writeString(tips);
        dest.writeString(artist);
        dest.writeString(project_id);
        dest.writeString(city_id);
        dest.writeString(city_name);
        dest.writeString(pvid);
    }
}
