package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card of a HomePageAd (special subject) section: picture, title, subtitle and the schema it
 * opens.
 */
public class HomePageAdItem implements Parcelable {
    private String pic;
    private String title;
    private String subtitle;
    private String schema;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public HomePageAdItem() {
    }

    protected HomePageAdItem(Parcel in) {
        this.pic = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.schema = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.schema);
    }

    public static final Creator<HomePageAdItem> CREATOR = new Creator<HomePageAdItem>() {
        @Override
        public HomePageAdItem createFromParcel(Parcel source) {
            return new HomePageAdItem(source);
        }

        @Override
        public HomePageAdItem[] newArray(int size) {
            return new HomePageAdItem[size];
        }
    };
}
