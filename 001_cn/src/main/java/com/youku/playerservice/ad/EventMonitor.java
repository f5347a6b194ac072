/*
 * Groups an ad's monitoring objects and parcels them as one unit nested inside AdvInfo.EM: SKIP,
 * VIEW, CLOSE, VR, four EMPlay entries and the EVENT list. The Parcel constructor reads the nine
 * members in the exact order writeToParcel writes them. writeParcelable and writeTypedList both
 * accept null, so any member may be null.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EventMonitor implements Parcelable {
    public EMSkip SKIP;
    public EMView VIEW;
    public EMClose CLOSE;
    public EMVR VR;
    public EMPlay PLAY;
    public EMPlay FULL;
    public EMPlay EXFU;
    public EMPlay PAUSE;
    public ArrayList<EMEvent> EVENT;

    public static final Creator<EventMonitor> CREATOR = new Creator<EventMonitor>() {
        @Override
        public EventMonitor createFromParcel(Parcel in) {
            return new EventMonitor(in);
        }

        @Override
        public EventMonitor[] newArray(int size) {
            return new EventMonitor[size];
        }
    };

    public EventMonitor() {

    }

    public EventMonitor(Parcel in) {
        SKIP = in.readParcelable(EMSkip.class.getClassLoader());
        VIEW = in.readParcelable(EMView.class.getClassLoader());
        CLOSE = in.readParcelable(EMClose.class.getClassLoader());
        VR = in.readParcelable(EMClose.class.getClassLoader());
        PLAY = in.readParcelable(EMPlay.class.getClassLoader());
        FULL = in.readParcelable(EMPlay.class.getClassLoader());
        EXFU = in.readParcelable(EMPlay.class.getClassLoader());
        PAUSE = in.readParcelable(EMPlay.class.getClassLoader());
        // EVENT uses the typed-list pair, so it is rebuilt through EMEvent.CREATOR rather than by
        // class name.
        EVENT = in.createTypedArrayList(EMEvent.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The literal 1 is PARCELABLE_WRITE_RETURN_VALUE and is handed to each child's
        // writeToParcel; EMClose and EMPlay ignore it.
        dest.writeParcelable(SKIP, 1);
        dest.writeParcelable(VIEW, 1);
        dest.writeParcelable(CLOSE, 1);
        dest.writeParcelable(VR, 1);
        dest.writeParcelable(PLAY, 1);
        dest.writeParcelable(FULL, 1);
        dest.writeParcelable(EXFU, 1);
        dest.writeParcelable(PAUSE, 1);
        dest.writeTypedList(EVENT);
    }
}
