/*
 * Callback that receives the position of a clicked banner item.
 */
package cn.ixtanix.homepage.banner.listener;

/**
 * 描述：点击事件
 */

public interface OnBannerListener {
    void OnBannerClick(int position);
}
