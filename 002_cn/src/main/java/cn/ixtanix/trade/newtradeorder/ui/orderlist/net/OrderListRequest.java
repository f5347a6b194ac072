package cn.ixtanix.trade.newtradeorder.ui.orderlist.net;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.net.api.OrderListConstantsApi;

/**
 * Request for one page of the user's orders; queryType is the tab (0 all, 1 waiting for payment,
 * 2 paid). The login key is taken when the request is built.
 */
public class OrderListRequest extends DMBaseMtopRequest {
    public String loginKey = SessionHelper.getLoginKey();
    public int pageNum;
    public int pageSize;
    public int queryType;

    @Override
    public String getApiName() {
        return OrderListConstantsApi.ORDER_LIST_API;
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
