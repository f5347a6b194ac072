/*
 * Serializable address record whose fields are set directly; Province and Region hold display
 * text, while ProvinceId, CityId and RegionId hold the numeric ids.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class Address implements Serializable {
	private static final long serialVersionUID = -3532856564012828414L;
	public long PKID;
	public String UserName;
	public String City;
	public String Address;
	public int PostalCode;
	public String Email;
	public String Phone;
	public String Tele;
	public String Card;
	
	public String Province; //用来显示省份
	public String Region; //用来显示地区
	public int ProvinceId;
	public int CityId;
	public int RegionId;
	public boolean Selected;//是否选中该地址
	 
}
