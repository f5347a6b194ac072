/*
 * Describes a grow grass module: a main title, a list of items, one big item and one small item,
 * all in public fields. It is the element type of HomePageCategoryBean's growgrass_module list and
 * implements Parcelable with a CREATOR that calls the protected Parcel constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageGrowGrassBean implements Parcelable {
    public String main_title;
    public List<HomePageGrowGrassItem> items;
    public HomePageBigItem big_item;
    public HomePageGrowGrassSmallItem small_item;

    /**
     * Returns the list itself, so any change the caller makes shows up in this bean.
     */
    public List<HomePageGrowGrassItem> getItems() {
        return items;
    }

    public void setItems(List<HomePageGrowGrassItem> items) {
        this.items = items;
    }

    public HomePageGrowGrassBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }

    protected HomePageGrowGrassBean(Parcel in) {

    }

    public static final Creator<HomePageGrowGrassBean> CREATOR = new Creator<HomePageGrowGrassBean>() {
        @Override
        public HomePageGrowGrassBean createFromParcel(Parcel in) {
            return new HomePageGrowGrassBean(in);
        }

        @Override
        public HomePageGrowGrassBean[] newArray(int size) {
            return new HomePageGrowGrassBean[size];
        }
    };
}
