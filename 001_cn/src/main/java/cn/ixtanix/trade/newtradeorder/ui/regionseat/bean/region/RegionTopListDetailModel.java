/*
 * Parcelable model with an id and two strings, pref and q, read and written through getters and
 * setters. Each accessor checks the static IpChange hook first and, when the hook is set, returns
 * whatever the hook's dispatch yields. Parcel round trips go through writeToParcel and the private
 * constructor, which CREATOR calls.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class RegionTopListDetailModel implements Parcelable {
    public transient static IpChange $ipChange;

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Numeric results come back from the hook as a Number and are unboxed with intValue, so
        // the hook must return a numeric object here.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, Integer.valueOf(i)});
            return;
        }
        // Order matters here, because the private constructor reads pref first and then q. Any new
        // parceled field must be appended in the same position both here and there.
        parcel.writeString(this.pref);
        parcel.writeString(this.q);
    }

    /**
     * The platform uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays,
     * and each method checks its own static hook before doing either.
     */
    public static final Creator<RegionTopListDetailModel> CREATOR = new Creator<RegionTopListDetailModel>() {
        public transient static IpChange $ipChange;

        @Override
        public RegionTopListDetailModel createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (RegionTopListDetailModel) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionTopListDetailModel;", new Object[]{this, source}) : new RegionTopListDetailModel(source);
        }

        @Override
        public RegionTopListDetailModel[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (RegionTopListDetailModel[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionTopListDetailModel;", new Object[]{this, Integer.valueOf(size)}) : new RegionTopListDetailModel[size];
        }
    };

    private long id;
    private String q;
    private String pref;

    public long getId() {
        IpChange ipChange = $ipChange;
        // The hook's result is cast to Number and then turned into a long with longValue, so a
        // non-numeric return from the hook would throw ClassCastException.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getId.()J", new Object[]{this})).longValue() : this.id;
    }

    public void setId(long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive id is boxed with Long.valueOf because ipc$dispatch takes only an
            // Object array.
            ipChange.ipc$dispatch("setId.(J)V", new Object[]{this, Long.valueOf(id)});
            return;
        }
        this.id = id;
    }


    /**
     * Public no-argument constructor for building an instance and filling it through the setters.
     */
    public RegionTopListDetailModel() {
    }

    /**
     * Private, so outside code can build instances from a parcel only through CREATOR, and no hook
     * check runs here.
     */
    private RegionTopListDetailModel(Parcel in) {
        this.pref = in.readString();
        this.q = in.readString();
    }


    public String getPref() {
        IpChange ipChange = $ipChange;
        // Returns null until setPref or a parcel supplies a value.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getPref.()Ljava/lang/String;", new Object[]{this}) : this.pref;
    }

    public void setPref(String pref) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPref.(Ljava/lang/String;)V", new Object[]{this, pref});
            return;
        }
        this.pref = pref;
    }

    public String getQ() {
        IpChange ipChange = $ipChange;
        // Same pattern as getPref: the hook's result is cast to String when the hook is set, and
        // otherwise q is returned as stored.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getQ.()Ljava/lang/String;", new Object[]{this}) : this.q;
    }

    public void setQ(String q) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setQ.(Ljava/lang/String;)V", new Object[]{this, q});
            return;
        }
        this.q = q;
    }


}
