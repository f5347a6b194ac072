// Stand-in for Taobao's trade UI wheel picker (com.taobao.android.trade.ui.widget.wheel, not served):
// told each time the wheel's current item changes.
package com.taobao.android.trade.ui.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
