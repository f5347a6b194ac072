/*
 * Order submission model holding addresses, a message, sub items and a transaction number, made
 * Parcelable. writeToParcel and the Parcel constructor handle the four fields in the same order,
 * lists through writeList and readList.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * class describe：订单提交模型
 */
public class OrderConfirmBodyModel implements Parcelable {

    public List<OrderAddressList> addressList;
    public String message;
    public List<OrderSubItems> subItems;
    public String tranNo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with its class, so the OrderAddressList elements
        // are written through their own Parcelable code.
        dest.writeList(this.addressList);
        dest.writeString(this.message);
        dest.writeList(this.subItems);
        dest.writeString(this.tranNo);
    }

    public OrderConfirmBodyModel() {
    }

    protected OrderConfirmBodyModel(Parcel in) {
        // Empty lists are created before readList fills them. A null list written by writeList
        // comes back here as an empty list, not null.
        this.addressList = new ArrayList<OrderAddressList>();
        // The class loader lets readList find OrderAddressList.CREATOR for each element.
        in.readList(this.addressList, OrderAddressList.class.getClassLoader());
        this.message = in.readString();
        this.subItems = new ArrayList<OrderSubItems>();
        in.readList(this.subItems, OrderSubItems.class.getClassLoader());
        this.tranNo = in.readString();
    }

    public static final Creator<OrderConfirmBodyModel> CREATOR = new Creator<OrderConfirmBodyModel>() {
        @Override
        public OrderConfirmBodyModel createFromParcel(Parcel source) {
            return new OrderConfirmBodyModel(source);
        }

        @Override
        public OrderConfirmBodyModel[] newArray(int size) {
            return new OrderConfirmBodyModel[size];
        }
    };
}
