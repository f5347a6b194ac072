package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * The delivery of an invoice: tracking number, carrier and its state.
 */
public class InvoicesTransInfo {
    public String expressNo;
    public String expressName;
    public String state;
}
