/*
 * Carries four strings for a membership tip and parcels them; the parcel constructor reads link,
 * label, tag and scm in the same order writeToParcel writes them, so both must change together.
 * VideoAdvInfo nests it as vip_tips.
 */
package com.youku.playerservice.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class VipTips implements Parcelable {
    public String link;
    public String label;
    public String tag;
    public String scm;

    public VipTips(){

    }

    public VipTips(Parcel in) {
        link = in.readString();
        label = in.readString();
        tag = in.readString();
        scm = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(label);
        dest.writeString(tag);
        dest.writeString(scm);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipTips> CREATOR = new Creator<VipTips>() {
        @Override
        public VipTips createFromParcel(Parcel in) {
            return new VipTips(in);
        }

        @Override
        public VipTips[] newArray(int size) {
            return new VipTips[size];
        }
    };

}
