/*
 * Parcelable record for a region entry with seven fields, so it can be passed between Android
 * components. writeToParcel writes the fields in a fixed order. The Parcel constructor, which
 * CREATOR calls, reads them back in that same order.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionDataQuYuInfo implements Parcelable {
    public static final Parcelable.Creator<RegionDataQuYuInfo> CREATOR = new Parcelable.Creator<RegionDataQuYuInfo>() {

        @Override // android.os.Parcelable.Creator
        public RegionDataQuYuInfo createFromParcel(Parcel in) {
            return new RegionDataQuYuInfo(in);
        }

        @Override // android.os.Parcelable.Creator
        public RegionDataQuYuInfo[] newArray(int size) {
            return new RegionDataQuYuInfo[size];
        }
    };
    public String c;
    public String n;
    public long i;
    public int s;
    public String pis;
    public String j;
    public long zh;

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Reads must follow exactly the write order: c, n, i, s, pis, j, zh. Adding a field means
     * changing both methods the same way.
     */
    protected RegionDataQuYuInfo(Parcel in) {
        this.c = in.readString();
        this.n = in.readString();
        this.i = in.readLong();
        this.s = in.readInt();
        this.pis = in.readString();
        this.j = in.readString();
        this.zh = in.readLong();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.c);
        dest.writeString(this.n);
        dest.writeLong(this.i);
        dest.writeInt(this.s);
        dest.writeString(this.pis);
        dest.writeString(this.j);
        dest.writeLong(this.zh);
    }
}
