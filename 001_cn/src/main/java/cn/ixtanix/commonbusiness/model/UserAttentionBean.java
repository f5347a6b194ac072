package cn.ixtanix.commonbusiness.model;

import java.io.Serializable;

/**
 * The answer of a follow / unfollow (mtop.damai.wireless.follow.relation.update); its data holds
 * the new state, status 1 when the target is now followed and 0 when not.
 */
public class UserAttentionBean implements Serializable {
    public DataBean data;

    public static class DataBean implements Serializable {
        public int status;
    }
}
