package cn.ixtanix.mine.brand.bean;

import cn.ixtanix.mine.userprofile.LiveDataResponse;

public class BrandShowResponse extends LiveDataResponse {
    public NearbyShows data;

    @Override
    public NearbyShows getData() {
        return data;
    }
}
