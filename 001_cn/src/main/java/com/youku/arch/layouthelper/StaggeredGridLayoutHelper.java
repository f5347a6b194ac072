package com.youku.arch.layouthelper;

import android.app.Activity;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.youku.responsive.util.SpanUtil;

/**
 * A staggered grid: on a responsive screen its column count follows the screen's width.
 */
public class StaggeredGridLayoutHelper extends BaseLayoutHelper {

    private final int mSpanCount;
    private int mResponsiveSpanCount;

    public StaggeredGridLayoutHelper(int spanCount) {
        mSpanCount = spanCount;
        mResponsiveSpanCount = spanCount;
    }

    public int getSpanCount() {
        return mResponsiveSpanCount;
    }

    public void onResponsive(Activity activity) {
        mResponsiveSpanCount = SpanUtil.getResponsiveSpanByScreenWidthDp(activity, mSpanCount);
    }
}
