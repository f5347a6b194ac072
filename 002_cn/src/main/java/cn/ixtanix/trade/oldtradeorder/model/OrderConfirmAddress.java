/*
 * Holds one delivery address: ids, name, phone, province, city, region text, street address and a
 * cityId. Most fields come in pairs that differ only in the case of the first letter; these are
 * separate fields, so a reader must check which one of a pair holds the value.
 */
package cn.ixtanix.trade.oldtradeorder.model;

public class OrderConfirmAddress {
    public long PKID;
    public long pkid;
    public long id;
    public String UserName;
    public String userName;
    public String Phone;
    public String phone;
    public String Province;
    public String province;
    public String City;
    public String city;
    public String Regoin;
    public String regoin;
    public String Address;
    public String address;
    public int cityId;
}
