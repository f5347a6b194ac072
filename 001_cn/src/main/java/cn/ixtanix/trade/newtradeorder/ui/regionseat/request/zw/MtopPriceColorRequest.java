package cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/**
 * For each stand of a session, the prices still on sale there and their colours.
 */
public class MtopPriceColorRequest extends DMBaseMtopRequest {
    public String projectId;
    public String pfId;
    public String cityId;

    public MtopPriceColorRequest(String projectId, String pfId, String cityId) {
        this.projectId = projectId;
        this.pfId = pfId;
        this.cityId = cityId;
    }

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.seat.querypricecolor";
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
