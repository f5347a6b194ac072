package cn.ixtanix.mine.brand.bean;

import cn.ixtanix.mine.userprofile.LiveDataResponse;

public class BrandResponse extends LiveDataResponse {
    public BrandInfoResult data;

    @Override
    public BrandInfoResult getData() {
        return data;
    }
}
