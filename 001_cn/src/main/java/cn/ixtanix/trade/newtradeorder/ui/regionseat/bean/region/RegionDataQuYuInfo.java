/*
 * Describes one region through public fields and can travel inside an Android Parcel.
 * writeToParcel and the Parcel constructor must handle c, n, i, s, pis, j and zh in the same
 * order, because a Parcel is read back by position and any mismatch shifts every later value.
 * CREATOR lets the platform rebuild single instances and arrays, and each of its methods, like the
 * instance methods, is routed through its own static IpChange hook when that hook is set.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 区域信息
 */
public class RegionDataQuYuInfo implements Parcelable {

    public transient static IpChange $ipChange;

    public String c;
    public String n;
    public long i;
    public int s;
    public String pis;
    public String j;
    public String vid;
    public long zh;
    public String rainbow;

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Returns 0 because nothing written here is a file descriptor.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int flags argument is boxed with Integer.valueOf because the dispatch takes an
            // Object array.
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, Integer.valueOf(i)});
            return;
        }
        parcel.writeString(this.c);
        parcel.writeString(this.n);
        parcel.writeLong(this.i);
        parcel.writeInt(this.s);
        parcel.writeString(this.pis);
        parcel.writeString(this.j);
        parcel.writeLong(this.zh);
    }

    /**
     * No-argument constructor for code that fills the public fields directly, while CREATOR uses
     * the Parcel constructor.
     */
    public RegionDataQuYuInfo() {
    }

    /**
     * Unlike the other methods, this constructor does no hook check, so it always reads the parcel
     * itself.
     */
    public RegionDataQuYuInfo(Parcel parcel) {
        this.c = parcel.readString();
        this.n = parcel.readString();
        this.i = parcel.readLong();
        this.s = parcel.readInt();
        this.pis = parcel.readString();
        this.j = parcel.readString();
        this.zh = parcel.readLong();
    }

    public static final Creator<RegionDataQuYuInfo> CREATOR = new Creator<RegionDataQuYuInfo>() {
        // This anonymous class has its own static hook, separate from the outer class's.
        public transient static IpChange $ipChange;

        @Override
        public RegionDataQuYuInfo createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (RegionDataQuYuInfo) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionDataQuYuInfo;", new Object[]{this, source}) : new RegionDataQuYuInfo(source);
        }

        @Override
        public RegionDataQuYuInfo[] newArray(int size) {
            IpChange ipChange = $ipChange;
            // The array holds size null slots, which the platform then fills.
            return ipChange != null ? (RegionDataQuYuInfo[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionDataQuYuInfo;", new Object[]{this, Integer.valueOf(size)}) : new RegionDataQuYuInfo[size];
        }
    };
}
