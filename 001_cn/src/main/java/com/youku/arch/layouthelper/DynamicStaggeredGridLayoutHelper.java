package com.youku.arch.layouthelper;

import android.app.Activity;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.youku.responsive.util.SpanUtil;

/**
 * A staggered grid whose rows come in as they load: on a responsive screen its column count follows the screen's width.
 */
public class DynamicStaggeredGridLayoutHelper extends BaseLayoutHelper {

    private final int mSpanCount;
    private int mResponsiveSpanCount;

    public DynamicStaggeredGridLayoutHelper(int spanCount) {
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
