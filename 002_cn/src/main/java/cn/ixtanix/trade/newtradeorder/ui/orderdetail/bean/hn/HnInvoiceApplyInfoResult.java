package cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.hn;

import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.InvoiceTitleInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.InvoicesTrans;

import java.util.List;

/**
 * Answer of invoice.applyInvoice: the order's invoice application data.
 */
public class HnInvoiceApplyInfoResult {
    public HnInvoiceApplyInfo data;

    public static class HnInvoiceApplyInfo {
        public String orderId;
        public String amount;
        public String itemMessage;
        public List<InvoiceTitleInfo> invoiceTitleList;
        public List<InvoicesTrans> transList;
        public String freight;
    }
}
