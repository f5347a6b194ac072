package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/** The item detail call (the same API ProjectItemModel asks): detailViewComponentMap.item of a show. */
public class ProjectItemDetailRequest extends DMBaseMtopRequest {

    public String itemId;

    @Override
    public String getApiName() {
        return "mtop.alibaba.damai.detail.getdetail";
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
