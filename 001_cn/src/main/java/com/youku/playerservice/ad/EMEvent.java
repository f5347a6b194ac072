/*
 * Describes one entry of EventMonitor's EVENT list: two ints T and TYPE, texts TX1 and TX2, and a
 * Stat list IMP. They are parcelled in the order T, TYPE, IMP, TX1, TX2.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EMEvent implements Parcelable {
    public int T;
    public int TYPE;
    public String TX1;
    public String TX2;
    public ArrayList<Stat> IMP;

    public static final Creator<EMEvent> CREATOR = new Creator<EMEvent>() {
        @Override
        public EMEvent createFromParcel(Parcel in) {
            return new EMEvent(in);
        }

        @Override
        public EMEvent[] newArray(int size) {
            return new EMEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.T);
        dest.writeInt(this.TYPE);
        // writeTypedList pairs with createTypedArrayList in the constructor. It stores no class
        // name per element, so the reader rebuilds every element as a Stat, and a null list comes
        // back as null.
        dest.writeTypedList(this.IMP);
        dest.writeString(this.TX1);
        dest.writeString(this.TX2);
    }

    public EMEvent() {
    }

    /**
     * Because this constructor is protected, code outside the package and its subclasses rebuilds
     * instances through CREATOR.
     */
    protected EMEvent(Parcel in) {
        this.T = in.readInt();
        this.TYPE = in.readInt();
        this.IMP = in.createTypedArrayList(Stat.CREATOR);
        this.TX1 = in.readString();
        this.TX2 = in.readString();
    }
}
