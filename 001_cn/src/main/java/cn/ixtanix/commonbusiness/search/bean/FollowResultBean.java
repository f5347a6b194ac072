package cn.ixtanix.commonbusiness.search.bean;

import java.io.Serializable;

/**
 * The envelope of mtop.damai.wireless.follow.relation.update; its data is the follow state.
 */
public class FollowResultBean implements Serializable {
    private FollowDataBean data;

    public FollowDataBean getData() {
        return data;
    }
}
