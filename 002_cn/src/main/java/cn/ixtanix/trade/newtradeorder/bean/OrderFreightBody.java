/*
 * Carries a delivery fee amount and its description, and is Parcelable: the float is written and
 * read first, then the string.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderFreightBody implements Parcelable {

    /**
     * Stored as a float, so fee values carry float rounding; 0.1, for example, is not held
     * exactly.
     */
    private float deliveryAmount;
    private String desc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The float must stay first here and in the Parcel constructor; if the orders differed,
        // desc would be read from the float's bytes.
        dest.writeFloat(this.deliveryAmount);
        dest.writeString(this.desc);
    }

    public OrderFreightBody() {
    }

    protected OrderFreightBody(Parcel in) {
        this.deliveryAmount = in.readFloat();
        this.desc = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild OrderFreightBody instances and arrays from a Parcel.
     */
    public static final Creator<OrderFreightBody> CREATOR = new Creator<OrderFreightBody>() {
        @Override
        public OrderFreightBody createFromParcel(Parcel source) {
            return new OrderFreightBody(source);
        }

        @Override
        public OrderFreightBody[] newArray(int size) {
            return new OrderFreightBody[size];
        }
    };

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
}
