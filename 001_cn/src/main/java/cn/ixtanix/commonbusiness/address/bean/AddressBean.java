package cn.ixtanix.commonbusiness.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixtanix.mine.model.Address;

/**
 * One delivery address of the user: the consignee, the division names and codes (the new
 * four-level ones and the older dm* ones), the street address and whether it is the default ("1").
 * The add-address screen hands it back as a parcel.
 */
public class AddressBean implements Parcelable {
    private String userId;
    private String addressId;
    private String consigneeName;
    private String mobile;
    private String telephone;
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String county;
    private String countyCode;
    private String street;
    private String streetCode;
    private String dmProvince;
    private String dmProvinceCode;
    private String dmCity;
    private String dmCityCode;
    private String dmCounty;
    private String dmCountyCode;
    private String addressDetail;
    private String isDefault;
    private String email;
    private String zipCode;

    public AddressBean() {
    }

    /**
     * The older add-address screen's address for userCode: its three area levels fill both the
     * new and the dm* divisions, and it has no street (code "0").
     */
    public AddressBean(Address address, long userCode) {
        userId = String.valueOf(userCode);
        addressId = String.valueOf(address.PKID);
        consigneeName = address.UserName;
        mobile = address.Phone;
        telephone = address.Tele;
        province = dmProvince = address.Province;
        provinceCode = dmProvinceCode = String.valueOf(address.ProvinceId);
        city = dmCity = address.City;
        cityCode = dmCityCode = String.valueOf(address.CityId);
        county = dmCounty = address.Region;
        countyCode = dmCountyCode = String.valueOf(address.RegionId);
        streetCode = "0";
        addressDetail = address.Address;
        email = address.Email;
    }

    public String getUserId() {
        return userId;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCounty() {
        return county;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public String getDmProvince() {
        return dmProvince;
    }

    public String getDmProvinceCode() {
        return dmProvinceCode;
    }

    public String getDmCity() {
        return dmCity;
    }

    public String getDmCityCode() {
        return dmCityCode;
    }

    public String getDmCounty() {
        return dmCounty;
    }

    public String getDmCountyCode() {
        return dmCountyCode;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getEmail() {
        return email;
    }

    public String getZipCode() {
        return zipCode;
    }

    protected AddressBean(Parcel in) {
        userId = in.readString();
        addressId = in.readString();
        consigneeName = in.readString();
        mobile = in.readString();
        telephone = in.readString();
        province = in.readString();
        provinceCode = in.readString();
        city = in.readString();
        cityCode = in.readString();
        county = in.readString();
        countyCode = in.readString();
        street = in.readString();
        streetCode = in.readString();
        dmProvince = in.readString();
        dmProvinceCode = in.readString();
        dmCity = in.readString();
        dmCityCode = in.readString();
        dmCounty = in.readString();
        dmCountyCode = in.readString();
        addressDetail = in.readString();
        isDefault = in.readString();
        email = in.readString();
        zipCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(addressId);
        dest.writeString(consigneeName);
        dest.writeString(mobile);
        dest.writeString(telephone);
        dest.writeString(province);
        dest.writeString(provinceCode);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(county);
        dest.writeString(countyCode);
        dest.writeString(street);
        dest.writeString(streetCode);
        dest.writeString(dmProvince);
        dest.writeString(dmProvinceCode);
        dest.writeString(dmCity);
        dest.writeString(dmCityCode);
        dest.writeString(dmCounty);
        dest.writeString(dmCountyCode);
        dest.writeString(addressDetail);
        dest.writeString(isDefault);
        dest.writeString(email);
        dest.writeString(zipCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
