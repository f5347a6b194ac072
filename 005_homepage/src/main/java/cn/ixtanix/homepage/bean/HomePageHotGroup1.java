/*
 * Carries one group's title colour, subtitle colour, background colour, picture and a list of
 * HomePageGroupItem entries, read and written through plain getters and setters. The same five
 * values travel through a Parcel: writeToParcel writes them in a fixed order, and the protected
 * constructor reads them back in exactly that order. CREATOR routes createFromParcel to that
 * constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageHotGroup1 implements Parcelable {

    private String main_title_color;
    private String subtitle_color;
    private String background_color;
    private String pic1;
    private List<HomePageGroupItem> group_items;

    public String getMain_title_color() {
        return main_title_color;
    }

    public void setMain_title_color(String main_title_color) {
        this.main_title_color = main_title_color;
    }

    public String getSubtitle_color() {
        return subtitle_color;
    }

    public void setSubtitle_color(String subtitle_color) {
        this.subtitle_color = subtitle_color;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public List<HomePageGroupItem> getGroup_items() {
        return group_items;
    }

    public void setGroup_items(List<HomePageGroupItem> group_items) {
        this.group_items = group_items;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public HomePageHotGroup1() {
    }

    /**
     * Reads must follow the write order in writeToParcel, four strings then the typed list;
     * swapping two readString calls would put one colour into another field, because Parcel values
     * carry no names.
     */
    protected HomePageHotGroup1(Parcel in) {
        main_title_color = in.readString();
        subtitle_color = in.readString();
        background_color = in.readString();
        pic1 = in.readString();
        group_items = in.createTypedArrayList(HomePageGroupItem.CREATOR);
    }

    public static final Creator<HomePageHotGroup1> CREATOR = new Creator<HomePageHotGroup1>() {
        @Override
        public HomePageHotGroup1 createFromParcel(Parcel in) {
            return new HomePageHotGroup1(in);
        }

        @Override
        public HomePageHotGroup1[] newArray(int size) {
            return new HomePageHotGroup1[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(main_title_color);
        dest.writeString(subtitle_color);
        dest.writeString(background_color);
        dest.writeString(pic1);
        // A null list is written as a marker that createTypedArrayList turns back into null, so a
        // missing group_items survives the round trip as null.
        dest.writeTypedList(group_items);
    }
}
