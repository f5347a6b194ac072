/*
 * Wraps a single Stat list IMP and parcels it; EventMonitor uses this type for its PLAY, FULL,
 * EXFU and PAUSE entries.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EMPlay implements Parcelable {
    public ArrayList<Stat> IMP;

    public static final Creator<EMPlay> CREATOR = new Creator<EMPlay>() {
        @Override
        public EMPlay createFromParcel(Parcel in) {
            return new EMPlay(in);
        }

        @Override
        public EMPlay[] newArray(int size) {
            return new EMPlay[size];
        }
    };

    public EMPlay() {

    }

    /**
     * Reads with readArrayList to match writeList, so a null IMP survives the round trip as null.
     */
    public EMPlay(Parcel in) {
        IMP = in.readArrayList(Stat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(IMP);
    }
}
