package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * Answer of an order's delivery address update (order.orderDeliveryAddress.update).
 */
public class OrderAddressSubmitResult {
}
