/*
 * Callback interface for edge touch, scroll progress and scroll-to-close events.
 */
package com.youku.live.livesdk.wkit.utils.swipebacklayout;

public interface SwipeListener {
    void onEdgeTouch();

    void onScroll(float percent, int px);

    void onScrollToClose();
}
