package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price level of a perform: its ids, colour, name and value, and whether it can be chosen.
 * Handed between the region and seat pages as an intent extra.
 */
public class SeatPrice implements Parcelable, Cloneable {
    public static final Parcelable.Creator<SeatPrice> CREATOR = new Parcelable.Creator<SeatPrice>() {
        @Override
        public SeatPrice createFromParcel(Parcel in) {
            return new SeatPrice(in);
        }

        @Override
        public SeatPrice[] newArray(int size) {
            return new SeatPrice[size];
        }
    };

    public long priceLevelId;
    public long maitixPriceId;
    /** Colour as six hex digits, without "#". */
    public String priceColor;
    public int priceColorValue;
    public String priceLevelName;
    public float priceValue;
    /** For a season (package) ticket, the price of one seat. */
    public float singlePriceValue;
    public boolean priceEnable = true;
    /** A season (package) ticket. */
    public boolean isTopTicket;
    /** Seats in one season ticket. */
    public int tpNum;
    /** Whether the user may buy this price (the seat page sets it from the session's skus). */
    public boolean buyPermission = true;
    /** Shows the promotion label on the price. */
    public boolean isShowHuiLabel;

    public SeatPrice() {
    }

    protected SeatPrice(Parcel in) {
        priceLevelId = in.readLong();
        maitixPriceId = in.readLong();
        priceColor = in.readString();
        priceColorValue = in.readInt();
        priceLevelName = in.readString();
        priceValue = in.readFloat();
        singlePriceValue = in.readFloat();
        priceEnable = in.readByte() != 0;
        isTopTicket = in.readByte() != 0;
        tpNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(priceLevelId);
        dest.writeLong(maitixPriceId);
        dest.writeString(priceColor);
        dest.writeInt(priceColorValue);
        dest.writeString(priceLevelName);
        dest.writeFloat(priceValue);
        dest.writeFloat(singlePriceValue);
        dest.writeByte((byte) (priceEnable ? 1 : 0));
        dest.writeByte((byte) (isTopTicket ? 1 : 0));
        dest.writeInt(tpNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** On sale, and the user may buy it. */
    public boolean isValid() {
        return priceEnable && buyPermission;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
