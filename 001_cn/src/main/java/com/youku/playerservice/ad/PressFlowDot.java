/*
 * Carries an SCEID string and an int STA, the data stored as AdvInfo.DOT, and parcels them as
 * SCEID then STA.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class PressFlowDot implements Parcelable {
    // 埋点SDK 埋点id,事件id
    public String SCEID;
    public int STA;

    public static final Parcelable.Creator<PressFlowDot> CREATOR = new Parcelable.Creator<PressFlowDot>() {
        @Override
        public PressFlowDot createFromParcel(Parcel in) {
            return new PressFlowDot(in);
        }

        @Override
        public PressFlowDot[] newArray(int size) {
            return new PressFlowDot[size];
        }
    };

    public PressFlowDot() {

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SCEID);
        dest.writeInt(this.STA);
    }

    /**
     * Declared after writeToParcel, but it must read the same two values in the same order, string
     * first and then int.
     */
    public PressFlowDot(Parcel source) {
        this.SCEID = source.readString();
        this.STA = source.readInt();
    }
}
