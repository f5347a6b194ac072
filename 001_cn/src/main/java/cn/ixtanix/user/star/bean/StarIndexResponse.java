package cn.ixtanix.user.star.bean;

import cn.ixtanix.mine.userprofile.LiveDataResponse;

/** The answer to the star page request. */
public class StarIndexResponse extends LiveDataResponse {
    public StarInfo data;

    @Override
    public StarInfo getData() {
        return this.data;
    }
}
