package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * An order's invoice as order.invoice.view answers it: its state, title, content and amount.
 */
public class InvoicesDetail {
    public String invoiceStatusDesc;
    public String invoiceTitle;
    public String invoiceContent;
    public String invoiceAmount;
}
