/*
 * Holds a home page sport block: public main_title, schema and more_text strings, plus a list of
 * HomePageSportItem entries behind getItems and setItems. It declares Parcelable, and its CREATOR
 * hands each parcel to the protected constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageSportBean implements Parcelable {

    /**
     * main_title
     */
    public String main_title;
    public String schema;
    /**
     * more_text
     */
    public String more_text;
    /**
     * items
     */
    private List<HomePageSportItem> items;

    /**
     * Returns the stored list, not a copy, so edits made through it change this bean.
     */
    public List<HomePageSportItem> getItems() {
        return this.items;
    }

    public void setItems(List<HomePageSportItem> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public HomePageSportBean() {
    }

    protected HomePageSportBean(Parcel in) {

    }

    public static final Creator<HomePageSportBean> CREATOR = new Creator<HomePageSportBean>() {
        @Override
        public HomePageSportBean createFromParcel(Parcel in) {
            return new HomePageSportBean(in);
        }

        @Override
        public HomePageSportBean[] newArray(int size) {
            return new HomePageSportBean[size];
        }
    };
}
