/*
 * Package-private callback with three no-argument notifications: show, hide and back-to-desktop.
 */
package cn.ixtanix.common.floatwindow;

interface LifecycleListener {

    void onShow();

    void onHide();

    void onBackToDesktop();
}
