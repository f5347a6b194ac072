/*
 * Parcelable holder for a price id, buy quantity and project id, all kept as strings.
 * writeToParcel and the Parcel constructor must use the same field order. CREATOR rebuilds
 * instances and arrays through its a methods, which honour the $ipChange hook, while the Parcel
 * constructor itself does not check it.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class OrderDetailPriceInfo implements Parcelable {
    /**
     * createFromParcel and newArray both go through the a overloads, so the hook can replace
     * either one.
     */
    public static final Parcelable.Creator<OrderDetailPriceInfo> CREATOR = new Parcelable.Creator<OrderDetailPriceInfo>() {
        public static transient IpChange $ipChange;

        public OrderDetailPriceInfo createFromParcel(Parcel parcel) {
            return a(parcel);
        }

        public OrderDetailPriceInfo[] newArray(int i) {
            return a(i);
        }

        public OrderDetailPriceInfo a(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (OrderDetailPriceInfo) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/trade/newtradeorder/ui/orderdetail/bean/OrderDetailPriceInfo;", new Object[]{this, parcel}) : new OrderDetailPriceInfo(parcel);
        }

        public OrderDetailPriceInfo[] a(int i) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (OrderDetailPriceInfo[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/trade/newtradeorder/ui/orderdetail/bean/OrderDetailPriceInfo;", new Object[]{this, Integer.valueOf(i)}) : new OrderDetailPriceInfo[i];
        }
    };
    public static transient IpChange $ipChange;
    public String buyQuantity;
    public String priceId;
    public String projectId;

    /**
     * Used to build instances directly; fields stay null until assigned.
     */
    public OrderDetailPriceInfo() {
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // Zero because no file descriptors are written.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, Integer.valueOf(i)});
            return;
        }
        // Order is priceId, buyQuantity, projectId; swapping any two here without matching the
        // reads below would put values into the wrong fields.
        parcel.writeString(this.priceId);
        parcel.writeString(this.buyQuantity);
        parcel.writeString(this.projectId);
    }

    public OrderDetailPriceInfo(Parcel parcel) {
        // Reads mirror the write order; null strings survive the round trip because readString
        // returns null for a written null.
        this.priceId = parcel.readString();
        this.buyQuantity = parcel.readString();
        this.projectId = parcel.readString();
    }
}
