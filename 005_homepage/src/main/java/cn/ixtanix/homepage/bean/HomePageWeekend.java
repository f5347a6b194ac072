/*
 * Holds a weekend block for the home page: schema, subtitle, main title, more-text label and a
 * list of HomePageWeekendItem entries. The Parcelable code writes the four strings and then the
 * list, and the Parcel constructor reads them back in that order. Parcelling nests: each item
 * writes its own title and projects, and each project writes its own fields, so a whole weekend
 * block moves in one parcel.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageWeekend implements Parcelable {
    /**
     * schema
     */
    private String schema;
    /**
     * subtitle
     */
    private String subtitle;
    /**
     * main_title
     */
    private String main_title;
    /**
     * more_text
     */
    private String more_text;
    /**
     * items
     */
    private List<HomePageWeekendItem> items;

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMainTitle() {
        return main_title;
    }

    public void setMainTitle(String main_title) {
        this.main_title = main_title;
    }

    public String getMoreText() {
        return more_text;
    }

    public void setMoreText(String more_text) {
        this.more_text = more_text;
    }

    public List<HomePageWeekendItem> getItems() {
        return items;
    }

    public void setItems(List<HomePageWeekendItem> items) {
        this.items = items;
    }

    public static final Creator<HomePageWeekend> CREATOR = new Creator<HomePageWeekend>() {
        @Override
        public HomePageWeekend createFromParcel(Parcel source) {
            return new HomePageWeekend(source);
        }

        @Override
        public HomePageWeekend[] newArray(int size) {
            return new HomePageWeekend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.schema);
        dest.writeString(this.subtitle);
        dest.writeString(this.main_title);
        dest.writeString(this.more_text);
        // writeTypedList writes each element's fields without its class name, so the reader must
        // name the element type; the constructor does this with HomePageWeekendItem.CREATOR.
        dest.writeTypedList(this.items);
    }

    public HomePageWeekend() {
    }

    protected HomePageWeekend(Parcel in) {
        this.schema = in.readString();
        this.subtitle = in.readString();
        this.main_title = in.readString();
        this.more_text = in.readString();
        // Must stay last and use the same element CREATOR as the writer; reading the list before
        // the strings would misalign every value.
        this.items = in.createTypedArrayList(HomePageWeekendItem.CREATOR);
    }
}
