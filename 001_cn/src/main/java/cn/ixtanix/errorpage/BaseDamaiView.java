package cn.ixtanix.errorpage;

import cn.ixtanix.common.app.base.BaseView;

/**
 * Desc：响应式view接口
 */
public interface BaseDamaiView extends BaseView {

    /**
     * Views report a failed load with or without the api name; a view that answers one form gets
     * the other from it.
     */
    default void onNetError(String errorCode, String errorTip) {
        onNetError(errorCode, errorTip, null);
    }

    default void onNetError(String errorCode, String errorTip, String api) {
        onNetError(errorCode, errorTip);
    }

    void onNetSuccess();
}
