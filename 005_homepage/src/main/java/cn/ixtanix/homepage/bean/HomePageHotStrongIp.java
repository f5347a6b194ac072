/*
 * Carries one featured project's display data: project id, name, date text, city, category, three
 * pictures, a poster, video and cover URLs, a tag, tips, colours for title, tag and wish, plus the
 * integer wish and file_type values. Getters and setters give field access. The Parcelable members
 * flatten all nineteen fields in one fixed order and rebuild them from it. Apart from getCityName
 * and setCityName, the accessors follow the snake_case field names.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageHotStrongIp implements Parcelable {

    private String pic3;
    private String wish_color;
    private String tag;
    private String video_url;
    /**
     * The wish and file_type fields are plain ints with no range check here; any int passes
     * through the parcel unchanged.
     */
    private int wish;
    private String poster;
    private String video_cover_url;
    private String pic2;
    private String city_name;
    private int city_id;
    private String category_name;
    private int file_type;
    private String tips;
    private String project_name;
    private String pic1;
    /**
     * Because this is a long, it is written with writeLong and read with readLong; using an int
     * call on either side would misalign every value after it.
     */
    private long project_id;
    private String title_color;
    private String tag_color;
    private String project_datetime;

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getWish_color() {
        return wish_color;
    }

    public void setWish_color(String wish_color) {
        this.wish_color = wish_color;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getWish() {
        return wish;
    }

    public void setWish(int wish) {
        this.wish = wish;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    public void setVideo_cover_url(String video_cover_url) {
        this.video_cover_url = video_cover_url;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public long getProject_id() {
        return project_id;
    }

    public void setProject_id(long project_id) {
        this.project_id = project_id;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getTag_color() {
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public String getProject_datetime() {
        return project_datetime;
    }

    public void setProject_datetime(String project_datetime) {
        this.project_datetime = project_datetime;
    }

    /**
     * Accessor for city_name, named in camel case unlike the others here; it and its setter are
     * the only access to that field outside parceling.
     */
    public String getCityName() {
        return city_name;
    }

    public void setCityName(String cityName) {
        this.city_name = cityName;
    }

    public HomePageHotStrongIp() {
    }

    /**
     * Reads the values in the exact order writeToParcel wrote them: strings via readString, wish,
     * city_id and file_type via readInt, and project_id via readLong. Parcels hold no field names,
     * so a mismatch in order or type would not fail loudly but would fill fields with neighbouring
     * values.
     */
    protected HomePageHotStrongIp(Parcel in) {
        this.pic3 = in.readString();
        this.wish_color = in.readString();
        this.tag = in.readString();
        this.video_url = in.readString();
        this.wish = in.readInt();
        this.poster = in.readString();
        this.video_cover_url = in.readString();
        this.pic2 = in.readString();
        this.city_name = in.readString();
        this.city_id = in.readInt();
        this.category_name = in.readString();
        this.file_type = in.readInt();
        this.tips = in.readString();
        this.project_name = in.readString();
        this.pic1 = in.readString();
        this.project_id = in.readLong();
        this.title_color = in.readString();
        this.tag_color = in.readString();
        this.project_datetime = in.readString();
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<HomePageHotStrongIp> CREATOR = new Creator<HomePageHotStrongIp>() {
        @Override
        public HomePageHotStrongIp createFromParcel(Parcel in) {
            return new HomePageHotStrongIp(in);
        }

        @Override
        public HomePageHotStrongIp[] newArray(int size) {
            return new HomePageHotStrongIp[size];
        }
    };

    /**
     * The sequence here, pic3 through project_datetime, is the contract with the Parcel
     * constructor; a new field has to be added to both at the same position, or every later read
     * starts at the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pic3);
        dest.writeString(this.wish_color);
        dest.writeString(this.tag);
        dest.writeString(this.video_url);
        dest.writeInt(this.wish);
        dest.writeString(this.poster);
        dest.writeString(this.video_cover_url);
        dest.writeString(this.pic2);
        dest.writeString(this.city_name);
        dest.writeInt(this.city_id);
        dest.writeString(this.category_name);
        dest.writeInt(this.file_type);
        dest.writeString(this.tips);
        dest.writeString(this.project_name);
        dest.writeString(this.pic1);
        dest.writeLong(this.project_id);
        dest.writeString(this.title_color);
        dest.writeString(this.tag_color);
        dest.writeString(this.project_datetime);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
