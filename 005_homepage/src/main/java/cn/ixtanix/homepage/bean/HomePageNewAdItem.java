/*
 * Holds one ad entry for the home page as four public strings: title, sub_title, schema and pic,
 * read and written directly with no accessors. It declares Parcelable and a CREATOR that hands
 * each parcel to the protected constructor, and newArray gives arrays of the requested size.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageNewAdItem implements Parcelable
{
    public static final Creator<HomePageNewAdItem> CREATOR = new Creator<HomePageNewAdItem>()
    {
        @Override
        public HomePageNewAdItem createFromParcel(Parcel in)
        {
            return new HomePageNewAdItem(in);
        }

        @Override
        public HomePageNewAdItem[] newArray(int size)
        {
            return new HomePageNewAdItem[size];
        }
    };
    /**
     * title
     */
    public String title;
    /**
     * sub_title
     */
    public String sub_title;
    /**
     * schema
     */
    public String schema;
    /**
     * pic
     */
    public String pic;

    public HomePageNewAdItem()
    {
    }

    protected HomePageNewAdItem(Parcel in)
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
