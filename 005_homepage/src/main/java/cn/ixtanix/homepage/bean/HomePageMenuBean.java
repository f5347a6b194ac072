/*
 * Describes a home page menu block: background colour and image, a decoratable flag, a list of
 * menu entries and a public scm string. writeToParcel and the Parcel constructor carry all five
 * fields in one fixed order. Each entry in items is parcelled by HomePageMenuItemBean itself.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HomePageMenuBean implements Parcelable {
    /**
     * background_color
     */
    private String background_color;
    /**
     * decoratable
     */
    private boolean decoratable;
    /**
     * background_image
     */
    private String background_image;
    /**
     * items
     */
    private List<HomePageMenuItemBean> items;
    /**
     * Read and written directly, with no accessor; the parcel carries it as its last value on both
     * sides.
     */
    public String scm;

    public String getBackgroundColor() {
        return background_color;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.background_color = backgroundColor;
    }

    public boolean isDecoratable() {
        return decoratable;
    }

    public void setDecoratable(boolean decoratable) {
        this.decoratable = decoratable;
    }

    public String getBackgroundImage() {
        return background_image;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.background_image = backgroundImage;
    }

    public List<HomePageMenuItemBean> getItems() {
        return items;
    }

    public void setItems(List<HomePageMenuItemBean> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.background_color);
        // The flag goes out as one byte, 1 for true and 0 for false, and the constructor reads any
        // non-zero byte back as true.
        dest.writeByte(this.decoratable ? (byte) 1 : (byte) 0);
        dest.writeString(this.background_image);
        // writeList stores each entry together with its class, so the reader has to supply a class
        // loader that can find HomePageMenuItemBean.
        dest.writeList(this.items);
        dest.writeString(this.scm);
    }

    public HomePageMenuBean() {
    }

    protected HomePageMenuBean(Parcel in) {
        this.background_color = in.readString();
        this.decoratable = in.readByte() != 0;
        this.background_image = in.readString();
        // A fresh list is created before readList fills it, so a rebuilt menu always starts with a
        // non-null items list.
        this.items = new ArrayList<HomePageMenuItemBean>();
        in.readList(this.items, HomePageMenuItemBean.class.getClassLoader());
        this.scm = in.readString();
    }

    public static final Parcelable.Creator<HomePageMenuBean> CREATOR = new Parcelable.Creator<HomePageMenuBean>() {
        @Override
        public HomePageMenuBean createFromParcel(Parcel source) {
            return new HomePageMenuBean(source);
        }

        @Override
        public HomePageMenuBean[] newArray(int size) {
            return new HomePageMenuBean[size];
        }
    };
}
