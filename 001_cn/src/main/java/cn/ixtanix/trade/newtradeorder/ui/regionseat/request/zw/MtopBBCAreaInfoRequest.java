package cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * The region map of a B2B2C session (stands, prices, map image and seat data paths), named by the
 * city and the session's encoded id; the login key may be null.
 */
public class MtopBBCAreaInfoRequest extends DMBaseMtopRequest {
    public String excludestatus = "true";
    public String cityId;
    public String pfId;
    public String loginkey;

    public MtopBBCAreaInfoRequest(String cityId, String pfId, String loginkey) {
        this.cityId = cityId;
        this.pfId = pfId;
        this.loginkey = loginkey;
    }

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.project.getB2B2CAreaInfo";
    }

    @Override
    public String getVersion() {
        return "1.2";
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
