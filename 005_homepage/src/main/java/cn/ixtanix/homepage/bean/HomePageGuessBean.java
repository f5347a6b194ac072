/*
 * Holds the list returned by getHomePageGuessData as a public list of HomePageGuessItem in data.
 * It also serves as the element type of HomePageCategoryBean's guess_module and implements
 * Parcelable, with CREATOR delegating to the protected Parcel constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageGuessBean implements Parcelable {
    public List<HomePageGuessItem> data;

    public HomePageGuessBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected HomePageGuessBean(Parcel in) {

    }

    public static final Creator<HomePageGuessBean> CREATOR = new Creator<HomePageGuessBean>() {
        @Override
        public HomePageGuessBean createFromParcel(Parcel in) {
            return new HomePageGuessBean(in);
        }

        @Override
        public HomePageGuessBean[] newArray(int size) {
            return new HomePageGuessBean[size];
        }
    };
}
