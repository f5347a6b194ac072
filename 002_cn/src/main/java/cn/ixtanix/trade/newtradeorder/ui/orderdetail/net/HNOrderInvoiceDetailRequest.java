package cn.ixtanix.trade.newtradeorder.ui.orderdetail.net;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * Request for an order's invoice.
 */
public class HNOrderInvoiceDetailRequest extends DMBaseMtopRequest {
    public String loginKey = SessionHelper.getLoginKey();
    public String orderId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.invoice.queryInvoiceInfo";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        return false;
    }

    @Override
    public boolean getNeedSession() {
        return true;
    }
}
