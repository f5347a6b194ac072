/*
 * AfterLoginObject result holding the created orderid and a PayParm string.
 */
package cn.ixtanix.model;

public class OrderCreateResult extends AfterLoginObject {

	public long orderid;
	public String PayParm;

}
