/*
 * Parcels a profile flag: writeToParcel stores mySelf as one byte, and the constructor, reached
 * through the CREATOR's createFromParcel, reads that byte back. The parcel layout is just this
 * single byte, so the write and read sides must change together. When the static $ipChange hook is
 * set, each guarded method passes its arguments to ipc$dispatch and returns that result in place
 * of the local code.
 */
package cn.ixtanix.mine.userprofile.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixtanix.mine.userprofile.cuser.bean.CUser;

import com.android.alibaba.ip.runtime.IpChange;

public class ProfileData implements Parcelable {
    public static transient IpChange $ipChange;
    public static final Parcelable.Creator<ProfileData> CREATOR = new ProfileDataCreator();
    public boolean mySelf;
    public CUser user;

    public ProfileData(Parcel parcel) {
        // Any nonzero byte reads as true, so a written 1 gives true and 0 gives false; this is the
        // only read, matching the single writeByte.
        this.mySelf = parcel.readByte() != 0;
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, Integer.valueOf(i)});
        } else {
            // Writes 1 for true and 0 for false, the two values the constructor decodes.
            parcel.writeByte(this.mySelf ? (byte) 1 : 0);
        }
    }

    static class ProfileDataCreator implements Parcelable.Creator<ProfileData> {
        public static transient IpChange $ipChange;

        ProfileDataCreator() {
        }

        public ProfileData parseProfileData(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (ProfileData) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/mine/userprofile/bean/ProfileData;", new Object[]{this, parcel}) : new ProfileData(parcel);
        }

        /**
         * A call with 3 gives a three-slot array of nulls for Parcel to fill; a negative size
         * throws NegativeArraySizeException.
         */
        public ProfileData[] newProfileDataArray(int i) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (ProfileData[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/mine/userprofile/bean/ProfileData;", new Object[]{this, Integer.valueOf(i)}) : new ProfileData[i];
        }

        @Override // android.os.Parcelable.Creator
        public ProfileData createFromParcel(Parcel parcel) {
            return parseProfileData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ProfileData[] newArray(int i) {
            return newProfileDataArray(i);
        }
    }
}
