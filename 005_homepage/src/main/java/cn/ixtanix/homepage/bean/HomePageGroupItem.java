/*
 * Holds one group entry (a main title, assets, a subtitle and a schema) behind getters and
 * setters. It flattens all four strings into a Parcel so that instances can be rebuilt through
 * CREATOR.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageGroupItem implements Parcelable {
    private String main_title;

    private String assets;

    private String subtitle;
    private String schema;

    public String getMain_title() {
        return main_title;
    }

    /**
     * The parameter is named title, but it sets main_title.
     */
    public void setMain_title(String title) {
        this.main_title = title;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is main_title, assets, subtitle, schema, and the Parcel constructor reads
        // the same four strings in that order. Because all four are strings, reordering one side
        // would still run while silently exchanging values.
        dest.writeString(this.main_title);
        dest.writeString(this.assets);
        dest.writeString(this.subtitle);
        dest.writeString(this.schema);
    }

    public HomePageGroupItem() {
    }

    protected HomePageGroupItem(Parcel in) {
        this.main_title = in.readString();
        this.assets = in.readString();
        this.subtitle = in.readString();
        this.schema = in.readString();
    }

    public static final Parcelable.Creator<HomePageGroupItem> CREATOR = new Parcelable.Creator<HomePageGroupItem>() {
        @Override
        public HomePageGroupItem createFromParcel(Parcel source) {
            return new HomePageGroupItem(source);
        }

        @Override
        public HomePageGroupItem[] newArray(int size) {
            return new HomePageGroupItem[size];
        }
    };
}
