package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * The order's delivery method and its note.
 */
public class OrderDetailDeliveryInfo {
    public String deliveryMethod;
    public String deliveryMethodMessage;
}
