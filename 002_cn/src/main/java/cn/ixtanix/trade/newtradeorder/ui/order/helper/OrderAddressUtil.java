/*
 * Builds address text from an OrderAddressList and maps an AddressBean from the address module
 * onto one. getDetailAddress joins province, city, county, street and detail with no separator,
 * taking each name from the older field and falling back to the matching new* field.
 * convertToOrderAddress fills both field sets from the bean's two code families. Null input gives
 * an empty string and null respectively.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.helper;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddressList;

public class OrderAddressUtil {

    /**
     * Example: pronviceName empty, newProvinceName "P", cityName "C", countyId "-1", newStreetCode
     * 5 with newStreet "S", address "X" gives "PCSX".
     */
    public static String getDetailAddress(OrderAddressList orderAddressList) {

        String detailAddress = "";
        if (orderAddressList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            String pronviceName = orderAddressList.pronviceName;
            String cityName = orderAddressList.cityName;
            String countyName = orderAddressList.countyName;

            String newProvinceName = orderAddressList.newProvinceName;
            String newCityName = orderAddressList.newCityName;
            String newCountyName = orderAddressList.newCountyName;

            String provinceName = "";
            String cityName2 = "";
            String countyName2 = "";

            // The older name wins when it is non-empty and the new name fills in; if both are
            // empty the part stays "" and the append adds nothing.
            if (!StringUtil.isNullOrEmpty(pronviceName)) {
                provinceName = pronviceName;
            } else if (!StringUtil.isNullOrEmpty(newProvinceName)) {
                provinceName = newProvinceName;
            }

            if (!StringUtil.isNullOrEmpty(cityName)) {
                cityName2 = cityName;
            } else if (!StringUtil.isNullOrEmpty(newCityName)) {
                cityName2 = newCityName;
            }
            stringBuilder.append(provinceName).append(cityName2);

            String countyId = orderAddressList.countyId;
            long newCountyId = orderAddressList.newCountyId;

            // County is dropped when the older countyId is empty or -1, even if newCountyName is
            // set; otherwise countyName is used, and newCountyName only when newCountyId is not
            // -1.
            if (StringUtil.isNullOrEmpty(countyId) || String.valueOf(-1L).equals(countyId)) {
                countyName2 = "";
            } else {
                if (!StringUtil.isNullOrEmpty(countyName)) {
                    countyName2 = countyName;
                } else if (!StringUtil.isNullOrEmpty(newCountyName)) {
                    if (-1L != newCountyId) {
                        countyName2 = newCountyName;
                    }
                }
            }
            // 区县名与城市名相同时不重复拼接
            if (!countyName2.equals(cityName2)) {
                stringBuilder.append(countyName2);
            } else {
                stringBuilder.append("");
            }
            long newStreetCode = orderAddressList.newStreetCode;
            String newStreet = orderAddressList.newStreet;
            // Street is appended only when its code is not -1 and its text is non-empty; the
            // detail address always comes last.
            if (!(-1L == newStreetCode) && !StringUtil.isNullOrEmpty(newStreet)) {
                stringBuilder.append(newStreet);
            }
            String address = orderAddressList.address;
            if (!StringUtil.isNullOrEmpty(address)) {
                stringBuilder.append(address);
            }
            detailAddress = stringBuilder.toString();
        }
        return detailAddress;
    }

    /**
     * Returns null for null input and also when any numeric code fails to parse.
     */
    public static OrderAddressList convertToOrderAddress(AddressBean addressBean) {
        if (addressBean == null) {
            return null;
        }
        OrderAddressList address = new OrderAddressList();
        // All parsing happens before any field is set. parseInt and parseLong throw
        // NumberFormatException on null, empty, non-numeric or out-of-range text, so one bad code,
        // such as a county code above Integer.MAX_VALUE, makes the whole result null.
        try {
            int userCode = Integer.parseInt(addressBean.getUserId());
            long addressId = Long.parseLong(addressBean.getAddressId());
            String realUserName = addressBean.getConsigneeName();
            String realmobilePhone = addressBean.getMobile();

            long newProvinceId = Long.parseLong(addressBean.getProvinceCode());
            long newCityId = Long.parseLong(addressBean.getCityCode());
            long newCountyId = Long.parseLong(addressBean.getCountyCode());
            long newStreetCode = Long.parseLong(addressBean.getStreetCode());


            int pronviceId = Integer.parseInt(addressBean.getDmProvinceCode());
            int cityId = Integer.parseInt(addressBean.getDmCityCode());
            // countyId keeps the text, which must still parse as an int for districtId.
            String countyId = addressBean.getDmCountyCode();
            int districtId = Integer.parseInt(countyId);


            address.addressId = addressId;
            address.userCode = userCode;

            // The consignee name fills both name fields, and the mobile number fills both phone
            // fields below.
            address.realUserName = realUserName;
            address.userName = realUserName;

            address.realmobilePhone = realmobilePhone;
            address.mobilePhone = realmobilePhone;
            address.phone = addressBean.getTelephone();

            address.address = addressBean.getAddressDetail();

            // Dm-prefixed codes and names go to the older fields that getDetailAddress prefers;
            // the plain ones go to the new* fields it falls back on.
            address.pronviceId = pronviceId;
            address.pronviceName = addressBean.getDmProvince();
            address.cityId = cityId;
            address.cityName = addressBean.getDmCity();
            address.countyId = countyId;
            address.countyName = addressBean.getDmCounty();
            address.districtId = districtId;
            // districtName repeats the county name.
            address.districtName = addressBean.getDmCounty();

            address.newProvinceId = newProvinceId;
            address.newProvinceName = addressBean.getProvince();
            address.newCityId = newCityId;
            address.newCityName = addressBean.getCity();
            address.newCountyId = newCountyId;
            address.newCountyName = addressBean.getCounty();
            address.newStreetCode = newStreetCode;
            address.newStreet = addressBean.getStreet();

            address.isDefault = addressBean.getIsDefault();
            address.email = addressBean.getEmail();
            address.postcode = addressBean.getZipCode();
        } catch (NumberFormatException nfe) {
            address = null;
        }
        return address;
    }
}
