package cn.ixtanix.commonbusiness.contacts.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * The signed-in user's purchasers (mtop customer list, version 1.0).
 */
public class PurchaserListRequest extends DMBaseMtopRequest {
    public String loginKey;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.user.customerlist.get";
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
