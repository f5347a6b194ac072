package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tracking url of an ad event.
 */
public class Stat implements Parcelable {
    public static final Parcelable.Creator<Stat> CREATOR = new Parcelable.Creator<Stat>() {
        @Override
        public Stat createFromParcel(Parcel in) {
            return new Stat();
        }

        @Override
        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
