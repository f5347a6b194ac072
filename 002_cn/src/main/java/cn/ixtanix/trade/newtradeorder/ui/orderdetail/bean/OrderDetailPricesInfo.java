package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * The order's amounts as shown: the tickets' amount and the amount paid with its label.
 */
public class OrderDetailPricesInfo {
    public String itemAmount;
    public String displayAmount;
    public String displayAmountDesc;
}
