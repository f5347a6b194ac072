/*
 * Holds a home page ad block: a public main_title and a list of HomePageNewAdItem entries behind
 * getItems and setItems. It declares Parcelable, with a CREATOR that passes each parcel to the
 * protected constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageNewAdBean implements Parcelable
{
    public static final Creator<HomePageNewAdBean> CREATOR = new Creator<HomePageNewAdBean>()
    {
        @Override
        public HomePageNewAdBean createFromParcel(Parcel in)
        {
            return new HomePageNewAdBean(in);
        }

        @Override
        public HomePageNewAdBean[] newArray(int size)
        {
            return new HomePageNewAdBean[size];
        }
    };
    /**
     * main_title
     */
    public String main_title;
    /**
     * items
     */
    private List<HomePageNewAdItem> items;

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this bean.
     */
    public List<HomePageNewAdItem> getItems()
    {
        return items;
    }

    public void setItems(List<HomePageNewAdItem> items)
    {
        this.items = items;
    }

    public HomePageNewAdBean()
    {
    }

    protected HomePageNewAdBean(Parcel in)
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

    }
}
