package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * A tracking entry of an invoice's delivery: what happened and when.
 */
public class InvoiceExpressInfo {
    public String desc;
    public String updateDate;
}
