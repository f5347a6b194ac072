package cn.ixtanix.trade.newtradeorder.ui.orderlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailPriceInfo;

import java.util.List;

/**
 * An order paid before its seats are chosen ("pay first, choose later"): the order, the prices
 * and counts bought, the texts and buttons shown, and until when seats can be chosen.
 */
public class OrderFirstPayChooseSeat implements Parcelable {
    public static final Parcelable.Creator<OrderFirstPayChooseSeat> CREATOR = new Parcelable.Creator<OrderFirstPayChooseSeat>() {
        @Override
        public OrderFirstPayChooseSeat createFromParcel(Parcel parcel) {
            return new OrderFirstPayChooseSeat(parcel);
        }

        @Override
        public OrderFirstPayChooseSeat[] newArray(int size) {
            return new OrderFirstPayChooseSeat[size];
        }
    };

    public String orderId;
    public long showCityId;
    public List<OrderDetailPriceInfo> priceInfoList;
    public String chooseSeatDesc;
    public String reservedDesc;
    /** Milliseconds; seats can be chosen until then. */
    public long chooseSeatTime;
    public String rowNo;
    public String rowNoDesc;
    /** Where the queue number's row is, and the picture of it. */
    public String rowNoLocationDesc;
    public String rowNoImgUrl;
    public List<OrderFirstPayChooseSeatButton> button;

    public OrderFirstPayChooseSeat() {
    }

    protected OrderFirstPayChooseSeat(Parcel in) {
        orderId = in.readString();
        showCityId = in.readLong();
        priceInfoList = in.createTypedArrayList(OrderDetailPriceInfo.CREATOR);
        chooseSeatDesc = in.readString();
        reservedDesc = in.readString();
        chooseSeatTime = in.readLong();
        rowNo = in.readString();
        rowNoDesc = in.readString();
        rowNoLocationDesc = in.readString();
        rowNoImgUrl = in.readString();
        button = in.createTypedArrayList(OrderFirstPayChooseSeatButton.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeLong(showCityId);
        dest.writeTypedList(priceInfoList);
        dest.writeString(chooseSeatDesc);
        dest.writeString(reservedDesc);
        dest.writeLong(chooseSeatTime);
        dest.writeString(rowNo);
        dest.writeString(rowNoDesc);
        dest.writeString(rowNoLocationDesc);
        dest.writeString(rowNoImgUrl);
        dest.writeTypedList(button);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
