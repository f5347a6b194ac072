/*
 * AfterLoginObject subclass with the count c, serverDateTime and the l list of Order entries.
 */
package cn.ixtanix.model;

import java.util.List;

public class OrderList extends AfterLoginObject{
	
	public int c;
	public String serverDateTime;
	
	public List<Order> l;

	/**
	 * Leaves out serverDateTime; us, usercode, os and error are inherited from AfterLoginObject.
	 */
	@Override
	public String toString() {
		return "OrderList [c=" + c + ", l=" + l + ", us=" + us + ", usercode="
				+ usercode + ", os=" + os + ", error=" + error + "]";
	}

}
