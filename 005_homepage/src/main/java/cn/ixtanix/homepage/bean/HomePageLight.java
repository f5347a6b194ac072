/*
 * Models a section with a main title, subtitle, more-link text, a schema string and a list of
 * HomePageLightItem entries, accessed through camel-case getters and setters. writeToParcel writes
 * the four strings and then the list. The protected constructor reads them in that order, building
 * each item with HomePageLightItem.CREATOR.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageLight implements Parcelable {

    private String subtitle;
    private String schema;
    private String main_title;
    private String more_text;
    private List<HomePageLightItem> items;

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

    public String getMainTitle() {
        return main_title;
    }

    public void setMainTitle(String mainTitle) {
        this.main_title = mainTitle;
    }

    public String getMoreText() {
        return more_text;
    }

    public void setMoreText(String moreText) {
        this.more_text = moreText;
    }

    public List<HomePageLightItem> getItems() {
        return items;
    }

    public void setItems(List<HomePageLightItem> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order follows the field declarations: subtitle, schema, main_title, more_text, items.
     * Any new field must be inserted at the same place here and in the Parcel constructor, or
     * later reads shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subtitle);
        dest.writeString(this.schema);
        dest.writeString(this.main_title);
        dest.writeString(this.more_text);
        dest.writeTypedList(this.items);
    }

    public HomePageLight() {
    }

    protected HomePageLight(Parcel in) {
        this.subtitle = in.readString();
        this.schema = in.readString();
        this.main_title = in.readString();
        this.more_text = in.readString();
        // A null items list comes back as null, and an empty one as an empty ArrayList.
        this.items = in.createTypedArrayList(HomePageLightItem.CREATOR);
    }

    public static final Parcelable.Creator<HomePageLight> CREATOR = new Parcelable.Creator<HomePageLight>() {
        @Override
        public HomePageLight createFromParcel(Parcel source) {
            return new HomePageLight(source);
        }

        @Override
        public HomePageLight[] newArray(int size) {
            return new HomePageLight[size];
        }
    };
}
