// Stand-in for Taobao's uikit layout callback (com.taobao.uikit, not served): a feature told
// before and after its host view lays out.
package com.taobao.uikit.feature.callback;

public interface LayoutCallback {
    void beforeOnLayout(boolean changed, int left, int top, int right, int bottom);

    void afterOnLayout(boolean changed, int left, int top, int right, int bottom);
}
