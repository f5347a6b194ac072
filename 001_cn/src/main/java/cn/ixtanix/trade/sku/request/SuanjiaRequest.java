package cn.ixtanix.trade.sku.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import java.util.ArrayList;
import java.util.List;

/** The price of the picked tickets after the show's promotions (算价). */
public class SuanjiaRequest extends DMBaseMtopRequest {

    public List<SuanjiaItem> itemsJson = new ArrayList<>();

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
        return false;
    }

    @Override
    public boolean getNeedSession() {
        return false;
    }
}
