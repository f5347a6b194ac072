package cn.ixtanix.trade.newtradeorder.ui.orderdetail.net;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.order.api.OrderConstantsApi;

/**
 * Request for the detail of one of the signed-in user's orders.
 */
public class OrderDetailRequest extends DMBaseMtopRequest {
    public String loginKey = SessionHelper.getLoginKey();
    public String orderId;

    @Override
    public String getApiName() {
        return OrderConstantsApi.ORDER_DETAIL_GET_MTOP_API;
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
