/*
 * Holds one consignee record as a Serializable bean: contact names, phone numbers with a prefix,
 * tel, email, postcode, an identity document type and number, a province/city/county/district
 * chain of ids and names, a free-text address and a default status. Every accessor first reads the
 * static $ipChange field. When that field holds an IpChange, the call goes to ipc$dispatch with a
 * signature string and the receiver and arguments packed in an Object array, and the instance
 * field is not touched. Otherwise the accessor reads or writes the private field directly.
 * setPrefix is the only setter that alters its input, and toString leaves out the public new*
 * fields.
 */
package cn.ixtanix.trade.newtradeorder.bean.createorder;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class ConsigneeInfo implements Serializable {
    /**
     * Static, so one value governs every instance. It is null until something assigns it, and
     * instanceof is false for null, so by default every accessor falls through to plain field
     * access. Static fields are never written by Java serialization, so this field is not part of
     * the serialized form.
     */
    public static transient IpChange $ipChange;
    /**
     * Java serialization compares this value when reading a stream. Changing it makes previously
     * serialized ConsigneeInfo data fail with InvalidClassException, whereas adding or removing
     * fields while keeping it is tolerated by default serialization.
     */
    private static final long serialVersionUID = -8893036649757058397L;
    private String account;
    private String address;
    private long addressId;
    private long cityId;
    private String cityName;
    private long countyId;
    private String countyName;
    /**
     * Plain int with no validation; the class attaches no meaning to particular values.
     */
    private int defaultStatus;
    private long districtId;
    private String districtName;
    private String email;
    private String idCard;
    private int idType;
    private String mobilePhone;
    /**
     * These location fields are public and have setters but no getters, so callers read them
     * directly. Nothing in this class reads them, and toString does not print them.
     */
    public long newCityId;
    public String newCityName;
    public long newCountyId;
    public String newCountyName;
    public long newProvinceId;
    public String newProvinceName;
    public String newStreet;
    public long newStreetCode;
    private String postcode;
    private String prefix;
    private long provinceId;
    private String provinceName;
    private String realMobilePhone;
    private String realUserName;
    private String tel;
    private long userCode;
    private String userName;

    public long getAddressId() {
        IpChange ipChange = $ipChange;
        // The dispatch result is an Object, so it is cast to Number and unboxed with longValue; a
        // null result would throw NullPointerException during unboxing. The signature string pairs
        // the method name with its JVM descriptor, where ()J means no arguments and a long return.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getAddressId.()J", new Object[]{this})).longValue() : this.addressId;
    }

    public void setAddressId(long addressId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive is boxed into a Long because the argument array holds Objects. On this
            // branch addressId keeps its old value, so any change has to come from the dispatch
            // target.
            ipChange.ipc$dispatch("setAddressId.(J)V", new Object[]{this, new Long(addressId)});
        } else {
            this.addressId = addressId;
        }
    }

    public long getUserCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getUserCode.()J", new Object[]{this})).longValue() : this.userCode;
    }

    public void setUserCode(long userCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserCode.(J)V", new Object[]{this, new Long(userCode)});
        } else {
            this.userCode = userCode;
        }
    }

    public String getAccount() {
        IpChange ipChange = $ipChange;
        // The dispatch result is cast to String, so a non-String result throws ClassCastException,
        // while a null result is returned as null.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAccount.()Ljava/lang/String;", new Object[]{this}) : this.account;
    }

    public void setAccount(String account) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccount.(Ljava/lang/String;)V", new Object[]{this, account});
        } else {
            this.account = account;
        }
    }

    public String getUserName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUserName.()Ljava/lang/String;", new Object[]{this}) : this.userName;
    }

    public void setUserName(String userName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserName.(Ljava/lang/String;)V", new Object[]{this, userName});
        } else {
            this.userName = userName;
        }
    }

    /**
     * Stored independently of userName; nothing here derives one from the other or keeps them in
     * step.
     */
    public String getRealUserName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getRealUserName.()Ljava/lang/String;", new Object[]{this}) : this.realUserName;
    }

    public void setRealUserName(String realUserName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRealUserName.(Ljava/lang/String;)V", new Object[]{this, realUserName});
        } else {
            this.realUserName = realUserName;
        }
    }

    public String getPrefix() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this}) : this.prefix;
    }

    public void setPrefix(String prefix) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrefix.(Ljava/lang/String;)V", new Object[]{this, prefix});
        } else if (prefix != null && !prefix.equals("")) {
            this.prefix = prefix;
        } else {
            // This default applies only on the direct branch. When $ipChange is set, the raw
            // argument, including null, is passed to dispatch instead.
            this.prefix = "86";
        }
    }

    public String getMobilePhone() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getMobilePhone.()Ljava/lang/String;", new Object[]{this}) : this.mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMobilePhone.(Ljava/lang/String;)V", new Object[]{this, mobilePhone});
        } else {
            this.mobilePhone = mobilePhone;
        }
    }

    /**
     * Kept apart from mobilePhone with its own setter; nothing here derives one from the other.
     */
    public String getRealMobilePhone() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getRealMobilePhone.()Ljava/lang/String;", new Object[]{this}) : this.realMobilePhone;
    }

    public void setRealMobilePhone(String realMobilePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRealMobilePhone.(Ljava/lang/String;)V", new Object[]{this, realMobilePhone});
        } else {
            this.realMobilePhone = realMobilePhone;
        }
    }

    public String getTel() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTel.()Ljava/lang/String;", new Object[]{this}) : this.tel;
    }

    public void setTel(String tel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTel.(Ljava/lang/String;)V", new Object[]{this, tel});
        } else {
            this.tel = tel;
        }
    }

    public String getEmail() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getEmail.()Ljava/lang/String;", new Object[]{this}) : this.email;
    }

    public void setEmail(String email) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEmail.(Ljava/lang/String;)V", new Object[]{this, email});
        } else {
            this.email = email;
        }
    }

    public String getPostcode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPostcode.()Ljava/lang/String;", new Object[]{this}) : this.postcode;
    }

    public void setPostcode(String postcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPostcode.(Ljava/lang/String;)V", new Object[]{this, postcode});
        } else {
            this.postcode = postcode;
        }
    }

    public int getIdType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getIdType.()I", new Object[]{this})).intValue() : this.idType;
    }

    public void setIdType(int idType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int is boxed into an Integer so that it fits the Object[] argument array.
            ipChange.ipc$dispatch("setIdType.(I)V", new Object[]{this, new Integer(idType)});
        } else {
            this.idType = idType;
        }
    }

    public String getIdCard() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getIdCard.()Ljava/lang/String;", new Object[]{this}) : this.idCard;
    }

    public void setIdCard(String idCard) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIdCard.(Ljava/lang/String;)V", new Object[]{this, idCard});
        } else {
            this.idCard = idCard;
        }
    }

    /**
     * Each region level keeps its id and its name in separate fields with separate setters.
     * Nothing in the class checks that they match, so a caller that changes one should set the
     * other too.
     */
    public long getProvinceId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getProvinceId.()J", new Object[]{this})).longValue() : this.provinceId;
    }

    public void setProvinceId(long provinceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProvinceId.(J)V", new Object[]{this, new Long(provinceId)});
        } else {
            this.provinceId = provinceId;
        }
    }

    public String getProvinceName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getProvinceName.()Ljava/lang/String;", new Object[]{this}) : this.provinceName;
    }

    public void setProvinceName(String provinceName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProvinceName.(Ljava/lang/String;)V", new Object[]{this, provinceName});
        } else {
            this.provinceName = provinceName;
        }
    }

    public long getCityId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getCityId.()J", new Object[]{this})).longValue() : this.cityId;
    }

    public void setCityId(long cityId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCityId.(J)V", new Object[]{this, new Long(cityId)});
        } else {
            this.cityId = cityId;
        }
    }

    public String getCityName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getCityName.()Ljava/lang/String;", new Object[]{this}) : this.cityName;
    }

    public void setCityName(String cityName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCityName.(Ljava/lang/String;)V", new Object[]{this, cityName});
        } else {
            this.cityName = cityName;
        }
    }

    public long getCountyId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getCountyId.()J", new Object[]{this})).longValue() : this.countyId;
    }

    public void setCountyId(long countyId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCountyId.(J)V", new Object[]{this, new Long(countyId)});
        } else {
            this.countyId = countyId;
        }
    }

    public String getCountyName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getCountyName.()Ljava/lang/String;", new Object[]{this}) : this.countyName;
    }

    public void setCountyName(String countyName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCountyName.(Ljava/lang/String;)V", new Object[]{this, countyName});
        } else {
            this.countyName = countyName;
        }
    }

    /**
     * districtId and districtName form a fourth level beside countyId and countyName; the class
     * does not relate the two.
     */
    public long getDistrictId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getDistrictId.()J", new Object[]{this})).longValue() : this.districtId;
    }

    public void setDistrictId(long districtId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDistrictId.(J)V", new Object[]{this, new Long(districtId)});
        } else {
            this.districtId = districtId;
        }
    }

    public String getDistrictName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDistrictName.()Ljava/lang/String;", new Object[]{this}) : this.districtName;
    }

    public void setDistrictName(String districtName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDistrictName.(Ljava/lang/String;)V", new Object[]{this, districtName});
        } else {
            this.districtName = districtName;
        }
    }

    public String getAddress() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAddress.()Ljava/lang/String;", new Object[]{this}) : this.address;
    }

    public void setAddress(String address) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAddress.(Ljava/lang/String;)V", new Object[]{this, address});
        } else {
            this.address = address;
        }
    }

    public int getDefaultStatus() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getDefaultStatus.()I", new Object[]{this})).intValue() : this.defaultStatus;
    }

    public void setDefaultStatus(int defaultStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDefaultStatus.(I)V", new Object[]{this, new Integer(defaultStatus)});
        } else {
            this.defaultStatus = defaultStatus;
        }
    }

    /**
     * (J)V is the descriptor for a method taking one long and returning void. The same pattern
     * with (Ljava/lang/String;)V is used for the String setters below.
     */
    public void setNewProvinceId(long newProvinceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNewProvinceId.(J)V", new Object[]{this, new Long(newProvinceId)});
        } else {
            this.newProvinceId = newProvinceId;
        }
    }

    public void setNewProvinceName(String newProvinceName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNewProvinceName.(Ljava/lang/String;)V", new Object[]{this, newProvinceName});
        } else {
            this.newProvinceName = newProvinceName;
        }
    }

    public void setNewCountyId(long newCountyId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNewCountyId.(J)V", new Object[]{this, new Long(newCountyId)});
        } else {
            this.newCountyId = newCountyId;
        }
    }

    public void setNewCountyName(String newCountyName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNewCountyName.(Ljava/lang/String;)V", new Object[]{this, newCountyName});
        } else {
            this.newCountyName = newCountyName;
        }
    }

    public void setNewCityId(long newCityId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNewCityId.(J)V", new Object[]{this, new Long(newCityId)});
        } else {
            this.newCityId = newCityId;
        }
    }

    public void setNewCityName(String newCityName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNewCityName.(Ljava/lang/String;)V", new Object[]{this, newCityName});
        } else {
            this.newCityName = newCityName;
        }
    }

    public void setNewStreetCode(long newStreetCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNewStreetCode.(J)V", new Object[]{this, new Long(newStreetCode)});
        } else {
            this.newStreetCode = newStreetCode;
        }
    }

    public void setNewStreet(String newStreet) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNewStreet.(Ljava/lang/String;)V", new Object[]{this, newStreet});
        } else {
            this.newStreet = newStreet;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        // Builds the text by concatenation in field order, quoting String fields. A null String
        // prints inside the quotes, so an unset email yields email='null'. idCard, mobilePhone and
        // the other contact fields are printed in full, and the public new* fields are not
        // included.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "ConsigneeInfo{addressId=" + this.addressId + ", userCode=" + this.userCode + ", account='" + this.account + "', userName='" + this.userName + "', realUserName='" + this.realUserName + "', prefix='" + this.prefix + "', mobilePhone='" + this.mobilePhone + "', realMobilePhone='" + this.realMobilePhone + "', tel='" + this.tel + "', email='" + this.email + "', postcode='" + this.postcode + "', idType=" + this.idType + ", idCard='" + this.idCard + "', provinceId=" + this.provinceId + ", provinceName='" + this.provinceName + "', cityId=" + this.cityId + ", cityName='" + this.cityName + "', countyId=" + this.countyId + ", countyName='" + this.countyName + "', districtId=" + this.districtId + ", districtName='" + this.districtName + "', address='" + this.address + "', defaultStatus=" + this.defaultStatus + '}';
    }
}
