package cn.ixtanix.trade.newtradeorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ticket purchaser (购票人) of the user, from mtop.damai.wireless.user.customerlist.get.
 */
public class CustomerBean implements Parcelable {
    private String identityType;
    private String typeName;
    private String viewPeople;
    private String idCard;
    private String hashIdCard;

    public CustomerBean() {
    }

    protected CustomerBean(Parcel in) {
        identityType = in.readString();
        typeName = in.readString();
        viewPeople = in.readString();
        idCard = in.readString();
        hashIdCard = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identityType);
        dest.writeString(typeName);
        dest.writeString(viewPeople);
        dest.writeString(idCard);
        dest.writeString(hashIdCard);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
        @Override
        public CustomerBean createFromParcel(Parcel in) {
            return new CustomerBean(in);
        }

        @Override
        public CustomerBean[] newArray(int size) {
            return new CustomerBean[size];
        }
    };

    public String getIdentityType() {
        return identityType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getViewPeople() {
        return viewPeople;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getHashIdCard() {
        return hashIdCard;
    }
}
