package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * One row of an invoice's detail list; type picks the row: 0 invoice, 1 delivery, 2 tracking.
 */
public class InvoiceDataList {
    public int type;
    public InvoicesDetail invoiceDetail;
    public InvoicesTransInfo invoicesTrans;
    public InvoiceExpressInfo expressInfo;
    public boolean expressFirst;
    public boolean expressEnd;
}
