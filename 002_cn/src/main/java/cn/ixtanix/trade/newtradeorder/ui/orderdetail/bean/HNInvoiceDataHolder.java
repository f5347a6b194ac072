package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean;

/**
 * One row of the invoice detail list; mType picks the row: 0 invoice, 1 delivery, 2 tracking.
 */
public class HNInvoiceDataHolder {
    public int mType;
    public HNInvoiceDetail invoicesDetail;
    public String expressNo;
    public String expressName;
    public String status;
    public HNInvoiceTrans mTransInfo;
    public boolean mTransFirst;
    public boolean mTransEnd;

    public HNInvoiceDataHolder(int type) {
        mType = type;
    }
}
