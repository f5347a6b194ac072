/*
 * Top-level wrapper holding an OrderDetailMaiObj payload and an integer error code.
 */
package cn.ixtanix.trade.model;

public class OrderDetailMaiResult {
	public OrderDetailMaiObj obj;
	public int errorCode;
}
