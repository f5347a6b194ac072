package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order's invoice as mtop.damai.wireless.invoice.queryInvoiceInfo answers it: the invoice, its
 * delivery and the delivery's tracking, newest first.
 */
public class HNInvoiceDetail implements Serializable {
    public String invoiceStatusDesc;
    public String invoiceTitle;
    public String invoiceContent;
    public String invoiceAmount;
    public String expressNo;
    public String expressName;
    public String status;
    public List<HNInvoiceTrans> transList;
}
