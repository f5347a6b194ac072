package cn.ixtanix.utils;

/**
 * This is a single-method callback, and implementers supply the action run when it is invoked.
 */
public interface SubDataCallBack {
    void setSubData();
}
