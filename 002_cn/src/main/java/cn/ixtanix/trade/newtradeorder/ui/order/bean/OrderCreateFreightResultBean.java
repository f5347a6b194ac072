/*
 * Parcelable holder for a freight result, a delivery amount and a description, so it can be passed
 * in an Intent or Bundle.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCreateFreightResultBean implements Parcelable {
    private float deliveryAmount;
    private String desc;

    public float getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(float deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as float then string; the Parcel constructor reads them in that same order, and
        // both must change together or the values are misread.
        dest.writeFloat(this.deliveryAmount);
        dest.writeString(this.desc);
    }

    public OrderCreateFreightResultBean() {
    }

    protected OrderCreateFreightResultBean(Parcel in) {
        this.deliveryAmount = in.readFloat();
        this.desc = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<OrderCreateFreightResultBean> CREATOR = new Parcelable.Creator<OrderCreateFreightResultBean>() {
        @Override
        public OrderCreateFreightResultBean createFromParcel(Parcel source) {
            return new OrderCreateFreightResultBean(source);
        }

        @Override
        public OrderCreateFreightResultBean[] newArray(int size) {
            return new OrderCreateFreightResultBean[size];
        }
    };
}
