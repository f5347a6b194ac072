package cn.ixtanix.mine.model;

import java.io.Serializable;

public class Address implements Serializable {

	/**
	 * Changing this value stops instances serialized before the change from being read back.
	 */
	private static final long serialVersionUID = -3532856564012828414L;
	
	/**
	 * 收货ID
	 */
	public long PKID;
	/**
	 * 收货人
	 */
	public String UserName;
	/**
	 * 电话
	 */
	public String Phone;
	/**
	 * 固定电话
	 */
	public String Tele;
	/**
	 * 所在地
	 */
	public String Address;
	/**
	 * 通信地址
	 */
	public String Card;
	/**
	 * 电子邮件
	 */
	public String Email;
	/**
	 * 是否默认
	 */
	public boolean Selected;
	/**
	 * 省ID
	 */
	public int ProvinceId;
	/**
	 * 市ID
	 */
	public int CityId;
	
	/**
	 * 区ID
	 */
	public int RegionId;
	
	public long id;
	/**
	 * 省
	 */
	public String Province;
	/**
	 * 市
	 */
	public String City;
	/**
	 * 区
	 */
	public String Region;
	/**
	 * 县
	 */
	public String countyName;
	/**
	 * 县
	 */
	public int countyId;
	/**
	 * 区
	 */
	public String districtName;
	/**
	 * 区
	 */
	public int districtId;
	/**
	 * 邮政编码
	 */
	public int PostalCode;
}
