/*
 * One invoice input entry, holding a hint and a parm string.
 */
package cn.ixtanix.trade.newtradeorder.bean;

public class OrderInvoiceItem {
    public String hint;
    public String parm;
}
