/*
 * Holds one delivery address as plain public fields: the recipient, phone and email, plus numeric
 * codes and names for province, city, district and county. It is Serializable, so instances can be
 * written and read back through Java serialization.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.io.Serializable;

/**
 * 我的地址
 */
public class Address implements Serializable {

    /**
     * This serialization id is fixed, so changing it makes Address instances serialized earlier
     * fail to deserialize.
     */
    private static final long serialVersionUID = -3532856564012828414L;

    /**
     * 主键
     */
    public long id;
    /**
     * 用户姓名，代表收件人
     */
    public String UserName;
    /**
     * RegionId，保留字段
     */
    public int RegionId;
    /**
     * 收货地址所在省的编码
     */
    public int ProvinceId;
    /**
     * 收货地址所在市的编码
     */
    public int CityId;
    /**
     * 具体的收货地址
     */
    public String Address;
    /**
     * PostalCode，保留字段
     */
    public int PostalCode;
    /**
     * Card，保留字段
     */
    public String Card;
    /**
     * 邮箱
     */
    public String Email;
    /**
     * PKID
     */
    public long PKID;
    /**
     * Tele，保留字段
     */
    public String Tele;
    /**
     * 收货人联系电话
     */
    public String Phone;
    /**
     * City，保留字段
     */
    public String City;
    /**
     * Region，保留字段
     */
    public String Region;
    /**
     * 收货地址所在省的名字
     */
    public String Province;

    /**
     * 是否是默认地址
     */
    public boolean Selected;

    /**
     * The district code and name are kept as a pair, like ProvinceId with Province, but nothing
     * here keeps the two consistent.
     */
    public int districtId;
    public String districtName;

    public int countyId;
    public String countyName;
}
