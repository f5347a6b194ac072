/*
 * Callback that reports a boolean refresh status to whoever implements it.
 */
package cn.ixtanix.homepage.ui.listener;

public interface HomeIsRefreshListener {
    void isRrefresh(boolean status);
}
