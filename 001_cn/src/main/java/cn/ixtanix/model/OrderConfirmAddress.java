/*
 * Plain address entry with PKID, UserName, Phone and Province, City, Regoin and Address strings.
 */
package cn.ixtanix.model;

public class OrderConfirmAddress {
	public long PKID;
	public String UserName;
	public String Phone;
	public String City;
	public String Regoin;
	public String Province;
	public String Address;
}
