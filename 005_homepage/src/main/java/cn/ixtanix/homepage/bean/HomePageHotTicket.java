/*
 * Carries one ticket entry's display data: project id, name and date, sale-start date text, city
 * id and name, category, three pictures, poster, video and cover URLs, a tag and tips. It also
 * holds wish, file type and style as ints, and colour strings for the left and right panels,
 * button text, title, tag, wish and right date. Accessors use camel-case names over snake_case
 * fields. The Parcelable members write and read all twenty-six fields in one shared order that
 * differs from the declaration order.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageHotTicket implements Parcelable {

    private String left_background_color;
    private String button_text_color;
    private int city_id;
    private String poster;
    private String video_url;
    private String category_name;
    private String pic1;
    private String project_name;
    private long project_id;
    private String wish_color;
    private String right_button_color;
    private int wish;
    private String tips;
    private int file_type;
    private String start_sell_datetime;
    private String title_color;
    private String tag_color;
    private String right_date_color;
    private String video_cover_url;
    private String right_background_color;
    private String pic2;
    private String pic3;
    private String project_datetime;
    private String tag;

    /**
     * The city_name and style fields are declared after the others but parceled elsewhere:
     * city_name right after city_id and style last. The parcel order, not the declaration order,
     * is what the two Parcelable methods must agree on.
     */
    private String city_name;
    /**
     * Plain int with no checks; whatever value a setter or parcel supplies is kept as is, and a
     * bean made with the no-arg constructor has 0.
     */
    private int style;

    /**
     * Accessors map camel-case names onto snake_case fields, so renaming a field means changing
     * both Parcelable methods as well, while accessor names stay independent of it.
     */
    public String getLeftBackgroundColor() {
        return left_background_color;
    }

    public void setLeftBbackgroundColor(String leftBackgroundColor) {
        this.left_background_color = leftBackgroundColor;
    }

    public String getButtonTextColor() {
        return button_text_color;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.button_text_color = buttonTextColor;
    }

    public int getCityId() {
        return city_id;
    }

    public void setCityId(int cityId) {
        this.city_id = cityId;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public void setVideoUrl(String videoUrl) {
        this.video_url = videoUrl;
    }

    public String getCategoryName() {
        return category_name;
    }

    public void setCategoryName(String categoryName) {
        this.category_name = categoryName;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getProjectName() {
        return project_name;
    }

    public void setProjectName(String ProjectName) {
        this.project_name = ProjectName;
    }

    public long getProjectId() {
        return project_id;
    }

    public void setProjectId(long projectId) {
        this.project_id = projectId;
    }

    public String getWishColor() {
        return wish_color;
    }

    public void setWishColor(String wishColor) {
        this.wish_color = wishColor;
    }

    public String getRightButtonColor() {
        return right_button_color;
    }

    public void setRightButtonColor(String rightButtonColor) {
        this.right_button_color = rightButtonColor;
    }

    public int getWish() {
        return wish;
    }

    public void setWish(int wish) {
        this.wish = wish;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getFileType() {
        return file_type;
    }

    public void setFileType(int fileType) {
        this.file_type = fileType;
    }

    public String getStartSellDatetime() {
        return start_sell_datetime;
    }

    public void setStartSellDatetime(String startSellDatetime) {
        this.start_sell_datetime = startSellDatetime;
    }

    public String getTitleColor() {
        return title_color;
    }

    public void setTitleColor(String titleColor) {
        this.title_color = titleColor;
    }

    public String getTagColor() {
        return tag_color;
    }

    public void setTagColor(String tagColor) {
        this.tag_color = tagColor;
    }

    public String getRightDateColor() {
        return right_date_color;
    }

    public void setRightDateColor(String rightDateColor) {
        this.right_date_color = rightDateColor;
    }

    public String getVideoCoverUrl() {
        return video_cover_url;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.video_cover_url = videoCoverUrl;
    }

    public String getRightBackgroundColor() {
        return right_background_color;
    }

    public void setRightBackgroundColor(String rightBackgroundColor) {
        this.right_background_color = rightBackgroundColor;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getProjectDatetime() {
        return project_datetime;
    }

    public void setProjectDatetime(String projectDatetime) {
        this.project_datetime = projectDatetime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String cityName) {
        this.city_name = cityName;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public HomePageHotTicket() {
    }

    /**
     * Reads mirror writeToParcel step by step: ints for city_id, wish, file_type and style, a long
     * for project_id, and strings for the rest. Because a Parcel is a flat sequence, reading
     * city_name before city_id here, for instance, would read the int's bytes as a string and
     * shift every later field.
     */
    protected HomePageHotTicket(Parcel in) {
        this.left_background_color = in.readString();
        this.button_text_color = in.readString();
        this.city_id = in.readInt();
        this.city_name = in.readString();
        this.poster = in.readString();
        this.video_url = in.readString();
        this.category_name = in.readString();
        this.pic1 = in.readString();
        this.project_name = in.readString();
        // The project_id field is a long and takes one readLong; reading it with readInt instead
        // would misalign every later read.
        this.project_id = in.readLong();
        this.wish_color = in.readString();
        this.right_button_color = in.readString();
        this.wish = in.readInt();
        this.tips = in.readString();
        this.file_type = in.readInt();
        this.start_sell_datetime = in.readString();
        this.title_color = in.readString();
        this.tag_color = in.readString();
        this.right_date_color = in.readString();
        this.video_cover_url = in.readString();
        this.right_background_color = in.readString();
        this.pic2 = in.readString();
        this.pic3 = in.readString();
        this.project_datetime = in.readString();
        this.tag = in.readString();
        // The style field is the final int in the parcel; anything added after it must also be
        // written after it.
        this.style = in.readInt();
    }

    /**
     * Routes createFromParcel to the protected constructor; newArray returns an array of nulls of
     * the requested size, so newArray(3) gives three null slots.
     */
    public static final Creator<HomePageHotTicket> CREATOR = new Creator<HomePageHotTicket>() {
        @Override
        public HomePageHotTicket createFromParcel(Parcel in) {
            return new HomePageHotTicket(in);
        }

        @Override
        public HomePageHotTicket[] newArray(int size) {
            return new HomePageHotTicket[size];
        }
    };

    /**
     * The written order is the contract: left_background_color, button_text_color, city_id,
     * city_name, then the remaining fields as listed, ending with tag and style. A null string is
     * written as a null marker and comes back as null from readString; the ints and the long have
     * no null case and are 0 on a new instance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.left_background_color);
        dest.writeString(this.button_text_color);
        dest.writeInt(this.city_id);
        dest.writeString(this.city_name);
        dest.writeString(this.poster);
        dest.writeString(this.video_url);
        dest.writeString(this.category_name);
        dest.writeString(this.pic1);
        dest.writeString(this.project_name);
        dest.writeLong(this.project_id);
        dest.writeString(this.wish_color);
        dest.writeString(this.right_button_color);
        dest.writeInt(this.wish);
        dest.writeString(this.tips);
        dest.writeInt(this.file_type);
        dest.writeString(this.start_sell_datetime);
        dest.writeString(this.title_color);
        dest.writeString(this.tag_color);
        dest.writeString(this.right_date_color);
        dest.writeString(this.video_cover_url);
        dest.writeString(this.right_background_color);
        dest.writeString(this.pic2);
        dest.writeString(this.pic3);
        dest.writeString(this.project_datetime);
        dest.writeString(this.tag);
        dest.writeInt(this.style);
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
