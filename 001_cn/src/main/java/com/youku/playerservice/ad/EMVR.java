package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tracking of a VR ad.
 */
public class EMVR implements Parcelable {
    public static final Parcelable.Creator<EMVR> CREATOR = new Parcelable.Creator<EMVR>() {
        @Override
        public EMVR createFromParcel(Parcel in) {
            return new EMVR();
        }

        @Override
        public EMVR[] newArray(int size) {
            return new EMVR[size];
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
