/*
 * Serializable coupon with vendor and coupon ids, a name, a price string and source.
 */
package cn.ixtanix.model;

import java.io.Serializable;

public class Coupon implements Serializable {
	public int vendor_id;
	public int coupon_id;
	public String coupon_name;
	public String damaiPrice;
	public String source;
}
