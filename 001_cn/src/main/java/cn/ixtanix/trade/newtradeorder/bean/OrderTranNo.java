/*
 * Parcelable holder of a single transaction number. writeToParcel writes only tranNo and the
 * Parcel constructor reads it back, so both must stay in step. CREATOR's two callbacks delegate to
 * helper methods that build from a Parcel or allocate an array.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class OrderTranNo implements Parcelable {
    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<OrderTranNo> CREATOR = new Parcelable.Creator<OrderTranNo>() {
        // A hook separate from the outer class's $ipChange; it redirects only the two helper
        // methods below.
        public static transient IpChange $ipChange;

        @Override
        public OrderTranNo createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public OrderTranNo[] newArray(int i) {
            return createArray(i);
        }

        public OrderTranNo readFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            // The dispatch key names the method a, not readFromParcel, so a hook must match that
            // key.
            return ipChange == null ? new OrderTranNo(parcel) : (OrderTranNo) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/trade/newtradeorder/bean/OrderTranNo;", new Object[]{this, parcel});
        }

        public OrderTranNo[] createArray(int i) {
            IpChange ipChange = $ipChange;
            return ipChange == null ? new OrderTranNo[i] : (OrderTranNo[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/trade/newtradeorder/bean/OrderTranNo;", new Object[]{this, new Integer(i)});
        }
    };
    public static transient IpChange $ipChange;
    private String tranNo;

    public String getTranNo() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return this.tranNo;
        }
        return (String) ipChange.ipc$dispatch("getTranNo.()Ljava/lang/String;", new Object[]{this});
    }

    public void setTranNo(String tranNo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            this.tranNo = tranNo;
        } else {
            ipChange.ipc$dispatch("setTranNo.(Ljava/lang/String;)V", new Object[]{this, tranNo});
        }
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Zero, since the parcel holds only a string and no file descriptors.
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // The only value written; a null tranNo is written and read back as null.
            dest.writeString(this.tranNo);
        } else {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
        }
    }

    public OrderTranNo() {
    }

    public OrderTranNo(Parcel in) {
        this.tranNo = in.readString();
    }
}
