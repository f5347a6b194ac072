package cn.ixtanix.trade.sku.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.request.SkuParam;

/** The sku sheet of a show: its calendar, sessions and prices (exParams picks a day or a session). */
public class SkuRequest extends DMBaseMtopRequest {

    public String itemId;
    public SkuParam exParams = new SkuParam();

    @Override
    public String getApiName() {
        return "mtop.damai.item.detail.getsku";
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
