/*
 * Describes one category section of the home page: a main title, a "more" text and schema, a list
 * of category items and one big item. Its getters and setters map camelCase names onto snake_case
 * fields, and HomePageCategoryBean parcels it as part of its category list.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageCategory implements Parcelable {
    private String more_text;
    private String schema;
    private String main_title;
    private List<HomePageCategoryItem> items;
    private HomePageBigItem big_item;

    public String getMoreText() {
        return more_text;
    }

    public void setMoreText(String moreText) {
        this.more_text = moreText;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getMainTitle() {
        return main_title;
    }

    public void setMainTitle(String mainTitle) {
        this.main_title = mainTitle;
    }

    public List<HomePageCategoryItem> getItems() {
        return items;
    }

    public void setItems(List<HomePageCategoryItem> items) {
        this.items = items;
    }

    public HomePageBigItem getBigItem() {
        return big_item;
    }

    public void setBigItem(HomePageBigItem bigItem) {
        this.big_item = bigItem;
    }

    public HomePageCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings and the item list go out in a fixed order that the Parcel constructor
        // reads back one for one. Changing either side alone shifts every later value.
        dest.writeString(this.more_text);
        dest.writeString(this.schema);
        dest.writeString(this.main_title);
        dest.writeTypedList(this.items);
    }

    protected HomePageCategory(Parcel in) {
        this.more_text = in.readString();
        this.schema = in.readString();
        this.main_title = in.readString();
        // Items are rebuilt with HomePageCategoryItem.CREATOR, so each element reads back only
        // what that class writes.
        this.items = in.createTypedArrayList(HomePageCategoryItem.CREATOR);
    }

    public static final Parcelable.Creator<HomePageCategory> CREATOR = new Parcelable.Creator<HomePageCategory>() {
        @Override
        public HomePageCategory createFromParcel(Parcel source) {
            return new HomePageCategory(source);
        }

        @Override
        public HomePageCategory[] newArray(int size) {
            return new HomePageCategory[size];
        }
    };
}
