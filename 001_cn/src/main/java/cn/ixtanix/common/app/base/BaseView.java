package cn.ixtanix.common.app.base;

/**
 * What every MVP screen shows while its presenter works.
 */
public interface BaseView {

    void showLoading(String title);

    void stopLoading();

    void showErrorTips(String msg);

    void showEmptyView();
}
