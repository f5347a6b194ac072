package cn.ixtanix.trade.newtradeorder.ui.orderlist.net;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.net.api.OrderListConstantsApi;

/**
 * Request for the seat choice of an order paid before its seats were chosen.
 */
public class OrderFirstPayInfoRequest extends DMBaseMtopRequest {
    public String loginKey = SessionHelper.getLoginKey();
    public long orderId;

    @Override
    public String getApiName() {
        return OrderListConstantsApi.ORDER_FIRST_PAY_INFO;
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
