package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tracking of an ad's skip.
 */
public class EMSkip implements Parcelable {
    public static final Parcelable.Creator<EMSkip> CREATOR = new Parcelable.Creator<EMSkip>() {
        @Override
        public EMSkip createFromParcel(Parcel in) {
            return new EMSkip();
        }

        @Override
        public EMSkip[] newArray(int size) {
            return new EMSkip[size];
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
