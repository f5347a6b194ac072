/*
 * A session with id, name, counts, a flag and a Price list. It can be passed on as Serializable,
 * or as a Parcel, where only i, sum, n and t are carried.
 */
package cn.ixtanix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 应该是场次和票档信息的实体
 * 
 * 
 */
public class Session implements Serializable, Parcelable {
	
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {

		public Session createFromParcel(Parcel source) {
			Session session = new Session();
			// The reads must follow the order of writeToParcel (long, int, string, string); lsum,
			// isxz and l come back as 0, false and null.
			session.i = source.readLong();
			session.sum = source.readInt();
			session.n = source.readString();
			session.t = source.readString();
			return session;
		}

		public Session[] newArray(int size) {
			return new Session[size];
		}
	};

	public long i;
	public String n;// 名字
	public int sum;
	public String t;
	public int lsum;
	public boolean isxz;
	public List<Price> l;

	public int describeContents() {
		return 0;
	}

	// 只写出 i、sum、n、t，与 CREATOR 的读取顺序一致
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(i);
		dest.writeInt(sum);
		dest.writeString(n);
		dest.writeString(t);
	}
}
