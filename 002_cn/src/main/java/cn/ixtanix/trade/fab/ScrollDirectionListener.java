/*
 * Callback told whether a scroll moved up or down.
 */
package cn.ixtanix.trade.fab;

public interface ScrollDirectionListener {
    void onScrollUp();

    void onScrollDown();
}
