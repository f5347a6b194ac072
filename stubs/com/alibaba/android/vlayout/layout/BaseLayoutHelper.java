// Stand-in for vlayout's BaseLayoutHelper (vlayout is not served by Maven Central): a layout
// helper's margins around its sub-adapter's rows.
package com.alibaba.android.vlayout.layout;

public class BaseLayoutHelper extends com.alibaba.android.vlayout.c {
    protected int mMarginTop;
    protected int mMarginBottom;

    public void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
    }
}
