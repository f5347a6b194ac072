// Stand-in for Taobao's trade UI wheel picker (com.taobao.android.trade.ui.widget.wheel, not served):
// told when the wheel starts and stops turning.
package com.taobao.android.trade.ui.widget.wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
