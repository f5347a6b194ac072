package cn.ixtanix.trade.newtradeorder.bean;

/**
 * Has no fields, so any instance carries no data.
 */
public class OrderDeliveryMethods {
}
