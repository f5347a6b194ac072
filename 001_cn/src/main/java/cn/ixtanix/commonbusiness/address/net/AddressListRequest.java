package cn.ixtanix.commonbusiness.address.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * The signed-in user's saved addresses (user.shippingaddress.getUserAddressList).
 */
public class AddressListRequest extends DMBaseMtopRequest {
    public String loginKey;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.user.shippingaddress.getUserAddressList";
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
