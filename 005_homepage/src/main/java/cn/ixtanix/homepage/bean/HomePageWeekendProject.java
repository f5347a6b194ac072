/*
 * Holds one project shown in a weekend group: id, tag, category, name, poster, date text, tips,
 * city id and city name. It is parcelled field by field, the long first and then eight strings,
 * through writeToParcel and the Parcel constructor. HomePageWeekendItem rebuilds lists of it
 * through CREATOR. getPoster falls back to an image address built from the project id when no
 * poster is stored.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.ixtanix.baseview.imagedeal.ImageAddress;

public class HomePageWeekendProject implements Parcelable
{
    /**
     * project_id
     */
    private long project_id;
    /**
     * tag
     */
    private String tag;
    /**
     * category_name
     */
    private String category_name;
    /**
     * project_name
     */
    private String project_name;
    /**
     * poster
     */
    private String poster;
    /**
     * project_datetime
     */
    private String project_datetime;
    /**
     * tips
     */
    private String tips;
    /**
     * city_id
     */
    private String city_id;
    /**
     * city_name
     */
    private String city_name;

    public long getProjectId()
    {
        return project_id;
    }

    public void setProjectId(long project_id)
    {
        this.project_id = project_id;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getCategoryName()
    {
        return category_name;
    }

    public void setCategoryName(String category_name)
    {
        this.category_name = category_name;
    }

    public String getProjectName()
    {
        return project_name;
    }

    public void setProjectName(String project_name)
    {
        this.project_name = project_name;
    }

    public String getPoster()
    {
        // Null and empty posters are both replaced. For project id 42 with poster "", the result
        // is ImageAddress.getProjectIdImage(42); a non-empty poster is returned as is.
        return TextUtils.isEmpty(poster) ? ImageAddress.getProjectIdImage(getProjectId()) : poster;
    }

    public void setPoster(String poster)
    {
        this.poster = poster;
    }

    public String getProjectDatetime()
    {
        return project_datetime;
    }

    public void setProjectDatetime(String project_datetime)
    {
        this.project_datetime = project_datetime;
    }

    public String getTips()
    {
        return tips;
    }

    public void setTips(String tips)
    {
        this.tips = tips;
    }

    /**
     * Returns city_id as a String, while HomePageLightItem keeps its city id as an int, so callers
     * moving a value between them must convert it.
     */
    public String getCity_id()
    {
        return city_id;
    }

    public void setCity_id(String city_id)
    {
        this.city_id = city_id;
    }

    public String getCityName()
    {
        return city_name;
    }

    public void setCityName(String cityName)
    {
        this.city_name = cityName;
    }

    public HomePageWeekendProject()
    {
    }

    protected HomePageWeekendProject(Parcel in)
    {
        // Reads the long first and then the eight strings, mirroring writeToParcel. city_id is
        // read as a string because it is written as one.
        this.project_id = in.readLong();
        this.tag = in.readString();
        this.category_name = in.readString();
        this.project_name = in.readString();
        this.poster = in.readString();
        this.project_datetime = in.readString();
        this.tips = in.readString();
        this.city_id = in.readString();
        this.city_name = in.readString();
    }

    public static final Creator<HomePageWeekendProject> CREATOR = new Creator<HomePageWeekendProject>()
    {
        @Override
        public HomePageWeekendProject createFromParcel(Parcel in)
        {
            return new HomePageWeekendProject(in);
        }

        @Override
        public HomePageWeekendProject[] newArray(int size)
        {
            return new HomePageWeekendProject[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.project_id);
        dest.writeString(this.tag);
        dest.writeString(this.category_name);
        dest.writeString(this.project_name);
        // The raw poster is written, so the receiver sees an empty poster as empty and repeats the
        // same id-based fallback in getPoster.
        dest.writeString(this.poster);
        dest.writeString(this.project_datetime);
        dest.writeString(this.tips);
        dest.writeString(this.city_id);
        dest.writeString(this.city_name);
    }
}
