package cn.ixtanix.mine.brand.bean;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/** A page of the shows in a city near a brand's page; answered as BrandShowResponse. */
public class BrandShowRequest extends DMBaseMtopRequest {
    public String brandId;
    public String cityId;
    public int pageIndex;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.brand.nearby";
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
