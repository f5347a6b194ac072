/*
 * Session record that is both Serializable and Parcelable. Java serialization carries every field,
 * while the Parcel form carries only i, sum, n and t.
 */
package cn.ixtanix.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class Session implements Parcelable, Serializable {
    /**
     * Pins the serialization version, so compatible field changes don't make earlier serialized
     * streams unreadable.
     */
    private static final long serialVersionUID = 1L;
    public List<Price> l;//票档
    public int sum;//总数
    public int lsum;//余票
    public long i;//场次id
    public String n;//场次名称
    public String t;//场次时间
    public String timetemp;
    public long initialId;//在售节目场次id

    public boolean isxz;

    public boolean prepay;//前置可购买标示
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(i);
        dest.writeInt(sum);
        dest.writeString(n);
        dest.writeString(t);
    }

    public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel source) {
            // Reads follow the write order: long, int, string, string. Fields outside the parcel,
            // such as l, lsum and prepay, come back at Java defaults: null, 0 and false.
            Session session = new Session();
            session.i = source.readLong();
            session.sum = source.readInt();
            session.n = source.readString();
            session.t = source.readString();
            return session;
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

}
