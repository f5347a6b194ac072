/*
 * Response whose getData() returns the FollowDataBean field, or null when it is unset.
 */
package cn.ixtanix.search.bean;

import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;

public class SearchFollowResponse extends LiveDataResponse {

    public FollowDataBean data;

    @Override
    public Object getData() {
        return data;
    }
}
