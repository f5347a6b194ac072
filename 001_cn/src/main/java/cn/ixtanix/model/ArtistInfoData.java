/*
 * Parcelable record with uid, title, body, two date strings and engine; describeContents returns
 * 0, the platform value for contents with no special objects such as file descriptors.
 */
package cn.ixtanix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArtistInfoData implements Parcelable {
	public int uid;
	public String title;
	public String body;
	public String Cdate;
	public String Sdate;
	public String engine;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
