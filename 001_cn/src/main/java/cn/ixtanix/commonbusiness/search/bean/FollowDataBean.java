package cn.ixtanix.commonbusiness.search.bean;

import java.io.Serializable;

/**
 * The answer of a follow / unfollow (mtop.damai.wireless.follow.relation.update): status 1 means the
 * target is now followed.
 */
public class FollowDataBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
