/*
 * Parcelable value holding a video's title, picture URL and vid strings so it can be passed
 * through Android Parcels. Every accessor and parcel method first reads the static $ipChange; when
 * it is non-null, the call is forwarded to ipc$dispatch with a method-signature string and an
 * argument array, and that result replaces the local body. The constructors skip that check.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR routes
 * Android's unparcelling through its a helpers.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class VideoInfo implements Parcelable {
    /**
     * Shared by all instances; while it is null, the checked methods run their own bodies.
     */
    public static transient IpChange $ipChange;
    private String title;
    private String picUrl;
    private String vid;

    public String getTitle() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;",
                new Object[]{this}) : this.title;
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getPicUrl() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getPicUrl.()Ljava/lang/String;",
                new Object[]{this}) : this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V", new Object[]{this, picUrl});
        } else {
            this.picUrl = picUrl;
        }
    }

    public String getVid() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getVid.()Ljava/lang/String;",
                new Object[]{this}) : this.vid;
    }

    public void setVid(String vid) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setVid.(Ljava/lang/String;)V", new Object[]{this, vid});
        } else {
            this.vid = vid;
        }
    }

    /**
     * Falls back to 0, meaning no special objects such as file descriptors are flattened into the
     * parcel.
     */
    public int describeContents() {
        IpChange change = $ipChange;
        return change != null ? ((Number) change.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V",
                    new Object[]{this, parcel, new Integer(flags)});
        } else {
            // Written as title, picUrl, vid; the Parcel constructor reads in this exact order, so
            // reordering either side swaps the field values.
            parcel.writeString(this.title);
            parcel.writeString(this.picUrl);
            parcel.writeString(this.vid);
        }
    }

    public VideoInfo() {
    }

    /**
     * Unlike the other methods, it does not consult $ipChange; a null string written by
     * writeToParcel is read back as null.
     */
    public VideoInfo(Parcel parcel) {
        this.title = parcel.readString();
        this.picUrl = parcel.readString();
        this.vid = parcel.readString();
    }

    /**
     * Parcelable requires this field so Android can rebuild instances; it has its own $ipChange,
     * separate from the outer class field.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        public static transient IpChange $ipChange;

        @Override
        public VideoInfo createFromParcel(Parcel parcel) {
            return a(parcel);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return a(size);
        }

        public VideoInfo a(Parcel parcel) {
            IpChange change = $ipChange;
            return change != null ? (VideoInfo) change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/projectdetailitem/bean/VideoInfo;", new Object[]{this, parcel}) : new VideoInfo(parcel);
        }

        // Returns an array of size null slots for the framework to fill.
        public VideoInfo[] a(int size) {
            IpChange change = $ipChange;
            return change != null ? (VideoInfo[]) change.ipc$dispatch("a.(I)[Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/projectdetailitem/bean/VideoInfo;", new Object[]{this, new Integer(size)}) : new VideoInfo[size];
        }
    };
}
