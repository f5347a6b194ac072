/*
 * Request object for the price-info call. It has no constructor, so the caller sets the ids and
 * the two string params field by field before sending it.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class MtopPriceInfoRequest extends DMBaseMtopRequest {
    /**
     * The long ids stay 0 if the caller never assigns them.
     */
    public long performId;
    public long projectId;
    public long cityId;
    public String priceIds;
    public String itemParams;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.seat.queryPriceInfo";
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
