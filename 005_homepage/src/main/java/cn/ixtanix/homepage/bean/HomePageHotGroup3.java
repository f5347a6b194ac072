/*
 * Describes one group with background, title and subtitle colours, three pictures and a list of
 * HomePageGroupItem entries, exposed through getters and setters. writeToParcel flattens the seven
 * fields and the protected constructor rebuilds them, so the two must keep the same order. CREATOR
 * hands incoming parcels to that constructor. Its parcel layout has its own field order, starting
 * with background_color rather than the title colour as HomePageHotGroup1 does.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageHotGroup3 implements Parcelable {

    private String background_color;
    private String main_title_color;
    private String subtitle_color;
    private String pic1;
    private String pic2;
    private String pic3;
    private List<HomePageGroupItem> group_items;

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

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

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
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

    public List<HomePageGroupItem> getGroup_items() {
        return group_items;
    }

    public void setGroup_items(List<HomePageGroupItem> group_items) {
        this.group_items = group_items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: background_color, main_title_color, subtitle_color, pic1 to
     * pic3, then group_items; a new field must be added at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.background_color);
        dest.writeString(this.main_title_color);
        dest.writeString(this.subtitle_color);
        dest.writeString(this.pic1);
        dest.writeString(this.pic2);
        dest.writeString(this.pic3);
        dest.writeTypedList(this.group_items);
    }

    public HomePageHotGroup3() {
    }

    protected HomePageHotGroup3(Parcel in) {
        this.background_color = in.readString();
        this.main_title_color = in.readString();
        this.subtitle_color = in.readString();
        this.pic1 = in.readString();
        this.pic2 = in.readString();
        this.pic3 = in.readString();
        // Items are rebuilt with HomePageGroupItem.CREATOR; the list written by writeTypedList
        // comes back as a new ArrayList, or as null if null was written.
        this.group_items = in.createTypedArrayList(HomePageGroupItem.CREATOR);
    }

    public static final Parcelable.Creator<HomePageHotGroup3> CREATOR = new Parcelable.Creator<HomePageHotGroup3>() {
        @Override
        public HomePageHotGroup3 createFromParcel(Parcel source) {
            return new HomePageHotGroup3(source);
        }

        @Override
        public HomePageHotGroup3[] newArray(int size) {
            return new HomePageHotGroup3[size];
        }
    };
}
