package cn.ixtanix.errorpage;

import cn.ixtanix.common.app.base.BaseView;

/**
 * Desc：响应式view接口
 */
public interface BaseDamaiView extends BaseView {

    void onNetError(String errorCode, String errorTip);

    void onNetSuccess();
}
