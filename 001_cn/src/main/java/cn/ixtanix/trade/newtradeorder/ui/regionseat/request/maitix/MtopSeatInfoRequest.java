/*
 * Describes the seat-info call for one city and pfId, with ecode and session flags both off.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.request.maitix;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class MtopSeatInfoRequest extends DMBaseMtopRequest {
    public String excludestatus = "true";
    public String cityId;
    public String pfId;
    public String loginkey;

    public MtopSeatInfoRequest(String cityId, String pfId) {
        // The login key is read once, when the request is built, so a request built before login
        // keeps the earlier value.
        loginkey = SessionHelper.getLoginKey();
        this.cityId = cityId;
        this.pfId = pfId;
    }

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.project.getSeatInfo";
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
