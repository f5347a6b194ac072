/*
 * Holds session data that can travel both as an Android Parcelable and through Java serialization.
 * writeToParcel flattens the fields into a Parcel and CREATOR rebuilds a new Session from it, so
 * both sides must handle the same fields in the same order. Booleans travel as single bytes and
 * the list as a Parcel list whose elements are loaded with the Price class loader.
 */
package cn.ixtanix.trade.oldtradeorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class Session implements Parcelable, Serializable{
	private static final long serialVersionUID = 1L;
	public long i;
	public String n;
	public int sum;
	public int lsum;
	public String t;
	public long initialId;
	public List<Price> l;
	public String timetemp;
	public boolean prepay;
	public boolean isxz;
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
	     dest.writeInt(lsum);
	     dest.writeLong(initialId);
	     dest.writeList(l);
	     dest.writeString(timetemp);
	     // Booleans go out as one byte, 1 for true and 0 for false.
	     dest.writeByte((byte) (prepay ? 1 : 0));
	     dest.writeByte((byte) (isxz ? 1 : 0));
	}
	public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
        	Session item = new Session();
            item.i = in.readLong();
            item.sum = in.readInt();
            item.n = in.readString();
            item.t = in.readString();
            item.lsum = in.readInt();
            item.initialId = in.readLong();
            item.l = in.readArrayList(Price.class.getClassLoader());
            item.timetemp = in.readString();
            // Any nonzero byte reads as true, matching the 1/0 written above.
            item.prepay = in.readByte() != 0;
            item.isxz = in.readByte() != 0;
            return item;
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
}
