/*
 * Callback fired when a tag is clicked; it passes no arguments.
 */
package cn.ixtanix.homepage.banner.listener;

/**
 * 描述：页签点击事件
 */

public interface OnTagListener {
    void OnTagClick();
}
