package cn.ixtanix.utils;

import cn.ixtanix.common.model.SearchTipModel;

/**
 * This is a single-method callback, and implementers supply the action run when it is invoked.
 * The old screens hand it to DyHttpCallBack, which takes net.callback's SubDataCallBack: they show
 * no search tips, so setSearchData leaves them as they are.
 */
public interface SubDataCallBack extends cn.ixtanix.net.callback.SubDataCallBack {
    void setSubData();

    default void setSearchData(SearchTipModel searchTipModel, int position) {
    }
}
