/*
 * AfterLoginObject result carrying a title, an int type and the ad address list.
 */
package cn.ixtanix.model;

import java.util.List;

public class OrderConfirmAddressResult extends AfterLoginObject {

	public String title;
	public int type;
	public List<OrderConfirmAddress> ad;

}
