package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * The buying notes of an order's show: title and tip, and the order and show they open the answers of.
 */
public class PurchaseNotice {
    public String orderId;
    public String itemId;
    public String title;
    public String tip;
}
