/*
 * Carries a seat-choice button's integer type and its name across Android process or component
 * boundaries through a Parcel. The static CREATOR rebuilds instances by calling the Parcel
 * constructor, which reads the fields in the same order that writeToParcel writes them.
 * describeContents, writeToParcel and the creator's helpers first check their $ipChange hook and,
 * when it is set, return its dispatch result instead.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class OrderFirstPayChooseSeatButton implements Parcelable {
    // Hot-patch hook; when set, calls are dispatched to it instead of the local body
    public static transient IpChange $ipChange;
    /**
     * Android looks up this static field to unmarshal the class; it is assigned once in the static
     * block below.
     */
    public static final Parcelable.Creator<OrderFirstPayChooseSeatButton> CREATOR;
    public String name;
    public int type;

    static {
        CREATOR = new Parcelable.Creator<OrderFirstPayChooseSeatButton>() {
            // The creator has its own hook, separate from the class-level one, so each can be
            // redirected independently.
            public static transient IpChange $ipChange;

            @Override // android.os.Parcelable.Creator
            public OrderFirstPayChooseSeatButton createFromParcel(Parcel parcel) {
                return fromParcel(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public OrderFirstPayChooseSeatButton[] newArray(int i) {
                return createArray(i);
            }

            public OrderFirstPayChooseSeatButton fromParcel(Parcel parcel) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    // The hook's result is cast directly, so a redirected body must return this
                    // exact type.
                    OrderFirstPayChooseSeatButton orderFirstPayChooseSeatButton = (OrderFirstPayChooseSeatButton) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcn/ixtanix/trade/newtradeorder/ui/orderlist/bean/OrderFirstPayChooseSeatButton;", new Object[]{this, parcel});
                    return orderFirstPayChooseSeatButton;
                }
                return new OrderFirstPayChooseSeatButton(parcel);
            }

            public OrderFirstPayChooseSeatButton[] createArray(int i) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    OrderFirstPayChooseSeatButton[] orderFirstPayChooseSeatButtonArr = (OrderFirstPayChooseSeatButton[]) ipChange.ipc$dispatch("a.(I)[Lcn/ixtanix/trade/newtradeorder/ui/orderlist/bean/OrderFirstPayChooseSeatButton;", new Object[]{this, new Integer(i)});
                    return orderFirstPayChooseSeatButtonArr;
                }
                // Every element of the new array starts as null.
                return new OrderFirstPayChooseSeatButton[i];
            }
        };
    }

    /**
     * Leaves name null and type 0 until the caller sets them.
     */
    public OrderFirstPayChooseSeatButton() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            int intValue = ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
            return intValue;
        }
        // Zero means the parcel contents hold no file descriptors.
        return 0;
    }

    public OrderFirstPayChooseSeatButton(Parcel parcel) {
        // Must mirror writeToParcel: the int type first, then the name string; swapping either
        // side misreads the parcel.
        this.type = parcel.readInt();
        this.name = parcel.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(i)});
            return;
        }
        parcel.writeInt(this.type);
        parcel.writeString(this.name);
    }
}
