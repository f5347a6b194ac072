package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * A way to get the invoice: transId "1" delivery, "2" pick-up; mess is its tip.
 */
public class InvoicesTrans {
    public String transId;
    public String transName;
    public String mess;
}
