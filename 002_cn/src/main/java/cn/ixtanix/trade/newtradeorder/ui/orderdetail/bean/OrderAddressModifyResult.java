package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * Answer of an order's delivery fee change for a new address (order.deliveryFee.change).
 */
public class OrderAddressModifyResult {
}
