package cn.ixtanix.mine.userprofile.cuser.bean;

/**
 * Wrapper whose data field carries the DynamicsList payload.
 */
public class FeedsListBean {
    public DynamicsList data;
}
