package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tracking of an ad's view.
 */
public class EMView implements Parcelable {
    public static final Parcelable.Creator<EMView> CREATOR = new Parcelable.Creator<EMView>() {
        @Override
        public EMView createFromParcel(Parcel in) {
            return new EMView();
        }

        @Override
        public EMView[] newArray(int size) {
            return new EMView[size];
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
