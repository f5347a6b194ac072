/*
 * Holds one menu entry: a schema string, picture, title, title colour and a public scm string. It
 * is Parcelable, so HomePageMenuBean can write its entries inside its own parcel. The writer and
 * the Parcel constructor here move the five strings in the same order.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageMenuItemBean implements Parcelable {
    /**
     * schema
     */
    private String schema;
    /**
     * pic
     */
    private String pic;
    /**
     * title
     */
    private String title;
    /**
     * title_color
     */
    private String title_color;
    /**
     * Public with no accessor; both parcel sides place it last, after title_color.
     */
    public String scm;

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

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

    public String getTitleColor() {
        return title_color;
    }

    public void setTitleColor(String titleColor) {
        this.title_color = titleColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both sides must keep the order schema, pic, title, title_color, scm. Parcel stores no field
        // names.
        dest.writeString(this.schema);
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.title_color);
        dest.writeString(this.scm);
    }

    public HomePageMenuItemBean() {
    }

    /**
     * Reads the five strings back in the order writeToParcel wrote them. Because every field is a
     * String, a mismatched order would not throw; it would quietly put, for example, the title
     * into pic.
     */
    protected HomePageMenuItemBean(Parcel in) {
        this.schema = in.readString();
        this.pic = in.readString();
        this.title = in.readString();
        this.title_color = in.readString();
        this.scm = in.readString();
    }

    /**
     * createFromParcel defers to the protected constructor, and newArray returns an array of the
     * given size with every slot null.
     */
    public static final Parcelable.Creator<HomePageMenuItemBean> CREATOR = new Parcelable.Creator<HomePageMenuItemBean>() {
        @Override
        public HomePageMenuItemBean createFromParcel(Parcel source) {
            return new HomePageMenuItemBean(source);
        }

        @Override
        public HomePageMenuItemBean[] newArray(int size) {
            return new HomePageMenuItemBean[size];
        }
    };
}
