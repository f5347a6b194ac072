/*
 * Holds seven String fields for the parts of an order's price breakdown: item, discount, payment
 * discount, reimbursement, replenishment, delivery and invoice. It copies them to and from an
 * Android Parcel. The Parcel constructor and writeToParcel must list the fields in the same order,
 * because a Parcel stores values by position, not by name.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailPriceDesc implements Parcelable {
    public String preferentialAmountTag;
    public String paymentDiscountAmountTag;
    public String itemAmountTag;
    public String reimbursementAmountTag;
    public String replenishmentAmountTag;
    public String deliveryAmountTag;
    public String invoiceAmountTag;

    public OrderDetailPriceDesc() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them. A new field must go at the
     * same position in both methods, or every later field is shifted.
     */
    protected OrderDetailPriceDesc(Parcel in) {
        preferentialAmountTag = in.readString();
        paymentDiscountAmountTag = in.readString();
        itemAmountTag = in.readString();
        reimbursementAmountTag = in.readString();
        replenishmentAmountTag = in.readString();
        deliveryAmountTag = in.readString();
        invoiceAmountTag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(preferentialAmountTag);
        dest.writeString(paymentDiscountAmountTag);
        dest.writeString(itemAmountTag);
        dest.writeString(reimbursementAmountTag);
        dest.writeString(replenishmentAmountTag);
        dest.writeString(deliveryAmountTag);
        dest.writeString(invoiceAmountTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR so Android can rebuild single instances and
     * arrays of them from a Parcel.
     */
    public static final Creator<OrderDetailPriceDesc> CREATOR = new Creator<OrderDetailPriceDesc>() {
        @Override
        public OrderDetailPriceDesc createFromParcel(Parcel in) {
            return new OrderDetailPriceDesc(in);
        }

        @Override
        public OrderDetailPriceDesc[] newArray(int size) {
            return new OrderDetailPriceDesc[size];
        }
    };
}
