/*
 * Wraps a single ProfileData so it can travel in a Parcel: writeToParcel stores it as a nested
 * Parcelable, and the constructor, reached through the CREATOR's createFromParcel, reads it back
 * from the same slot. When the static $ipChange hook is set, each guarded method hands its
 * arguments to ipc$dispatch under a descriptor key and returns that result instead of running the
 * local code.
 */
package cn.ixtanix.mine.userprofile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class CombData implements Parcelable {
    public static transient IpChange $ipChange;
    public static final Parcelable.Creator<CombData> CREATOR = new CombDataCreator();
    public ProfileData data;

    public CombData(Parcel parcel) {
        // Passing ProfileData's class loader lets the nested creator be found on read, and a data
        // left null by writeToParcel comes back as null here.
        this.data = (ProfileData) parcel.readParcelable(ProfileData.class.getClassLoader());
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        // The local result is 0 because the parcel carries no file descriptors.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, Integer.valueOf(i)});
        } else {
            parcel.writeParcelable(this.data, i);
        }
    }

    static class CombDataCreator implements Parcelable.Creator<CombData> {
        public static transient IpChange $ipChange;

        CombDataCreator() {
        }

        public CombData parseCombData(Parcel parcel) {
            IpChange ipChange = $ipChange;
            // The dispatch key here is a different string from the method's own name, so a handler
            // must match this exact key.
            return ipChange != null ? (CombData) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/mine/userprofile/bean/CombData;", new Object[]{this, parcel}) : new CombData(parcel);
        }

        public CombData[] newCombDataArray(int i) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (CombData[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/mine/userprofile/bean/CombData;", new Object[]{this, Integer.valueOf(i)}) : new CombData[i];
        }

        @Override // android.os.Parcelable.Creator
        public CombData createFromParcel(Parcel parcel) {
            return parseCombData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public CombData[] newArray(int i) {
            return newCombDataArray(i);
        }
    }
}
