package cn.ixtanix.mine.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * The user centre for a signed-out user: the VIP offer, the header and the server-given entries
 * (VipCardInfoWrap).
 */
public class UnloginVipInfoRequest extends DMBaseMtopRequest {

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.user.my.unlogin.get";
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
