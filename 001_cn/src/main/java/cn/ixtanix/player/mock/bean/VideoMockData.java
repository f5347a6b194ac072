/*
 * A plain holder for three strings (duration, vid, title) that can be sent through an Android
 * Parcel. Every method first reads the static $ipChange field: if it holds an IpChange, the call
 * is passed to ipc$dispatch with a signature string and an argument array (the instance first),
 * and that result is returned; otherwise the method's own body runs. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR joins them when a Parcel is read back.
 */
package cn.ixtanix.player.mock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class VideoMockData implements Parcelable {

    /**
     * Shared by all instances; while it is null or not an IpChange, every accessor below simply
     * reads or writes its field.
     */
    public static transient IpChange $ipChange;

    private String duration;
    private String vid;
    private String title;

    public String getDuration() {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDuration.()Ljava/lang/String;", new Object[]{this}) : duration;
    }

    public void setDuration(String duration) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDuration.(Ljava/lang/String;)V", new Object[]{this, duration});
        } else {
            this.duration = duration;
        }
    }

    public String getVid() {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getVid.()Ljava/lang/String;", new Object[]{this}) : vid;
    }

    public void setVid(String vid) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVid.(Ljava/lang/String;)V", new Object[]{this, vid});
        } else {
            this.vid = vid;
        }
    }

    public String getTitle() {

        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : title;
    }

    public void setTitle(String title) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public int describeContents() {

        IpChange ipChange = $ipChange;
        // Zero tells the Parcelable contract that no special objects, such as file descriptors,
        // are written.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(flags)});
            return;
        }
        // The order duration, vid, title must match the reads in the Parcel constructor, because a
        // Parcel holds values by position, not by name; null fields survive, since writeString
        // accepts null and readString returns it.
        parcel.writeString(this.duration);
        parcel.writeString(this.vid);
        parcel.writeString(this.title);
    }

    /**
     * Built from the raw Creator type, so the untyped createFromParcel and newArray pass through
     * to the typed helpers above them.
     */
    public static final Creator<VideoMockData> CREATOR = new Creator() {
        public static transient IpChange $ipChange;

        public VideoMockData createTyped(Parcel in) {

            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (VideoMockData) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/player/mock/bean/VideoMockData;", new Object[]{this, in}) : new VideoMockData(in);
        }

        public VideoMockData[] newTypedArray(int size) {

            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (VideoMockData[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/player/mock/bean/VideoMockData;", new Object[]{this, new Integer(size)}) : new VideoMockData[size];
        }

        public Object createFromParcel(Parcel parcel) {

            return createTyped(parcel);
        }

        public Object[] newArray(int i) {

            return newTypedArray(i);
        }
    };

    public VideoMockData() {
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them; swapping any two would put
     * each value into the wrong field.
     */
    public VideoMockData(Parcel in) {
        this.duration = in.readString();
        this.vid = in.readString();
        this.title = in.readString();
    }
}
