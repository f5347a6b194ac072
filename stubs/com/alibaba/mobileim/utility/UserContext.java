// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.utility;

import android.os.Parcel;
import android.os.Parcelable;

/** The signed-in IM account a page works for: app id, app key and user id. */
public class UserContext implements Parcelable {
    private final int appid;
    private final String appkey;
    private final String shortUserId;

    public UserContext(int appid, String appkey, String shortUserId) {
        this.appid = appid;
        this.appkey = appkey;
        this.shortUserId = shortUserId;
    }

    public int getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getShortUserId() {
        return shortUserId;
    }

    /** Seller accounts sign in through the seller client only; this app's IM users are buyers. */
    public boolean isSeller() {
        return false;
    }

    public String getLongUserId() {
        return appkey + shortUserId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appid);
        dest.writeString(appkey);
        dest.writeString(shortUserId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserContext> CREATOR = new Creator<UserContext>() {
        @Override
        public UserContext createFromParcel(Parcel in) {
            return new UserContext(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public UserContext[] newArray(int size) {
            return new UserContext[size];
        }
    };
}
