/*
 * Wraps a single topic string for the scroll_topics list of HomePageBigItem. It implements
 * Parcelable with a CREATOR that delegates to the protected Parcel constructor.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageBigItemTopics implements Parcelable {
    public String topic;

    public HomePageBigItemTopics() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected HomePageBigItemTopics(Parcel in) {

    }

    /**
     * CREATOR is the static field the platform looks up by name to rebuild single instances and
     * arrays of this type.
     */
    public static final Creator<HomePageBigItemTopics> CREATOR = new Creator<HomePageBigItemTopics>() {
        @Override
        public HomePageBigItemTopics createFromParcel(Parcel in) {
            return new HomePageBigItemTopics(in);
        }

        @Override
        public HomePageBigItemTopics[] newArray(int size) {
            return new HomePageBigItemTopics[size];
        }
    };
}
