/*
 * Holds one delivery address from the order service as public fields, with older province, city
 * and county values next to a newProvince to newStreet set, and makes it Parcelable. writeToParcel
 * and the Parcel constructor walk the same 31 fields in the same order with matching types. A
 * Parcel stores no field names, so position is the only link between a write and its read.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderAddressList implements Parcelable {
    public long id;
    public String address;
    public long addressId;
    public int cityId;
    public String cityName;
    public String countyId;
    public String countyName;
    public String isDefault;
    public int districtId;
    public String districtName;
    public String email;
    public String idCard;
    public String idType;
    public String mobilePhone;
    public String phone;
    public String postcode;
    public String prefix;
    public int pronviceId;
    public String pronviceName;
    public String realUserName;
    public String realmobilePhone;
    public int userCode;
    public String userName;
    public long newProvinceId;
    public String newProvinceName;
    public long newCityId;
    public String newCityName;
    public long newCountyId;
    public String newCountyName;
    public long newStreetCode;
    public String newStreet;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract: each write here needs a read of the same type at the
        // same position in the Parcel constructor. If a writeLong were paired with a readInt, for
        // example, every later field would be read from the wrong bytes.
        dest.writeLong(this.id);
        dest.writeString(this.address);
        dest.writeLong(this.addressId);
        dest.writeInt(this.cityId);
        dest.writeString(this.cityName);
        // countyId is a String while cityId and districtId are ints, so it goes through
        // writeString; changing its type means changing both this write and its read.
        dest.writeString(this.countyId);
        dest.writeString(this.countyName);
        dest.writeString(this.isDefault);
        dest.writeInt(this.districtId);
        dest.writeString(this.districtName);
        dest.writeString(this.email);
        dest.writeString(this.idCard);
        dest.writeString(this.idType);
        dest.writeString(this.mobilePhone);
        dest.writeString(this.phone);
        dest.writeString(this.postcode);
        dest.writeString(this.prefix);
        dest.writeInt(this.pronviceId);
        dest.writeString(this.pronviceName);
        dest.writeString(this.realUserName);
        dest.writeString(this.realmobilePhone);
        dest.writeInt(this.userCode);
        dest.writeString(this.userName);
        // The new* region fields are written last. Adding a field means adding a write here and a
        // read at the same point in the constructor.
        dest.writeLong(newProvinceId);
        dest.writeString(newProvinceName);
        dest.writeLong(newCityId);
        dest.writeString(newCityName);
        dest.writeLong(newCountyId);
        dest.writeString(newCountyName);
        dest.writeLong(newStreetCode);
        dest.writeString(newStreet);
    }

    public OrderAddressList() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; a null string
     * round-trips as null through writeString and readString.
     */
    protected OrderAddressList(Parcel in) {
        this.id = in.readLong();
        this.address = in.readString();
        this.addressId = in.readLong();
        this.cityId = in.readInt();
        this.cityName = in.readString();
        this.countyId = in.readString();
        this.countyName = in.readString();
        this.isDefault = in.readString();
        this.districtId = in.readInt();
        this.districtName = in.readString();
        this.email = in.readString();
        this.idCard = in.readString();
        this.idType = in.readString();
        this.mobilePhone = in.readString();
        this.phone = in.readString();
        this.postcode = in.readString();
        this.prefix = in.readString();
        this.pronviceId = in.readInt();
        this.pronviceName = in.readString();
        this.realUserName = in.readString();
        this.realmobilePhone = in.readString();
        this.userCode = in.readInt();
        this.userName = in.readString();
        this.newProvinceId = in.readLong();
        this.newProvinceName = in.readString();
        this.newCityId = in.readLong();
        this.newCityName = in.readString();
        this.newCountyId = in.readLong();
        this.newCountyName = in.readString();
        this.newStreetCode = in.readLong();
        this.newStreet = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild an OrderAddressList, including when
     * OrderConfirmBodyModel reads its address list with this class's loader.
     */
    public static final Creator<OrderAddressList> CREATOR = new Creator<OrderAddressList>() {
        @Override
        public OrderAddressList createFromParcel(Parcel source) {
            return new OrderAddressList(source);
        }

        @Override
        public OrderAddressList[] newArray(int size) {
            return new OrderAddressList[size];
        }
    };
}
