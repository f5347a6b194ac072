/*
 * One invoice type, with its name, a pInvoice code and the input items it asks for.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import java.util.List;

public class OrderInvoiceTypes {
    public String name;
    public int pInvoice;
    public List<OrderInvoiceItem> invoiceItem;
}
