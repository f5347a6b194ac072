package cn.ixtanix.mine.brand.bean;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

/** The brand page's header sections of a brand account, for a city; answered as BrandResponse. */
public class BrandRequest extends DMBaseMtopRequest {
    public String brandId;
    public String cityId;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.brand.info";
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
