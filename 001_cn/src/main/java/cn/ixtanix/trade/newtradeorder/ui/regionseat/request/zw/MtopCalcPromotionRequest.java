/*
 * Request object for the order promotion calculation. It carries one JSON string of items built by
 * the caller. Unlike the other seat requests, it turns both the ecode and session flags on.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class MtopCalcPromotionRequest extends DMBaseMtopRequest {
    public String itemsJson;

    public MtopCalcPromotionRequest(String itemsJson) {
        this.itemsJson = itemsJson;
    }

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.mkt.promotion.calcOrderPromotion";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        return true;
    }

    @Override
    public boolean getNeedSession() {
        return true;
    }
}
