package cn.ixtanix.commonbusiness.banner.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * The banner shown on an order's page for this device (visitorId).
 */
public class OrderDetailBannerRequest extends DMBaseMtopRequest {
    public String visitorId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.banner.orderDetail";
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
        return false;
    }
}
