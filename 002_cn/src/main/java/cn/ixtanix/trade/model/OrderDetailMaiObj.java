/*
 * Pairs one OrderDetailMai with the system time, the order expiry time and the payment status.
 */
package cn.ixtanix.trade.model;

public class OrderDetailMaiObj {
	public OrderDetailMai orderList;
	/**
	 * 系统的时间
	 */
	public String systemTime;
	/**
	 * 订单过期的时间
	 */
	public long ordersExpiredTime;
	/**
	 * 订单支付的状态
	 */
	public int payStatus;
}
