/*
 * Holds a Stat list IMP and a text TX, the data stored as EventMonitor.CLOSE, and parcels them
 * with IMP written before TX.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EMClose implements Parcelable {
    public String TX;
    public ArrayList<Stat> IMP;

    public static final Creator<EMClose> CREATOR = new Creator<EMClose>() {
        @Override
        public EMClose createFromParcel(Parcel in) {
            return new EMClose(in);
        }

        @Override
        public EMClose[] newArray(int size) {
            return new EMClose[size];
        }
    };

    public EMClose() {

    }

    /**
     * Reads IMP first and then TX; a list written as null is read back as null.
     */
    public EMClose(Parcel in) {
        IMP = in.readArrayList(Stat.class.getClassLoader());
        TX = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same format as readArrayList in the constructor
        dest.writeList(IMP);
        dest.writeString(TX);
    }
}
