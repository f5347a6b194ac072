package com.youku.playerservice.ad;

import android.os.Parcel;

/**
 * What every ad reply has: its id. The id is not written to a parcel.
 */
public class AdvInfoBase {
    protected String mId;

    public AdvInfoBase() {
    }

    public AdvInfoBase(Parcel parcel) {
    }
}
