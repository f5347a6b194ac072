package cn.ixtanix.uikit.pulltorefresh.ptrheader;

import android.content.Context;

import cn.ixtanix.common.util.DensityUtil;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull indicator whose refresh line is a fixed distance (in dp) instead of a ratio of the header's
 * height: released past it, the list refreshes.
 */
public class PullIndicator extends PtrIndicator {
    private final int mOffsetToRefreshPx;

    public PullIndicator(int offsetToRefreshDp, Context context) {
        mOffsetToRefreshPx = DensityUtil.dip2px(context, offsetToRefreshDp);
        mOffsetToRefresh = mOffsetToRefreshPx;
    }

    @Override
    protected void updateHeight() {
        mOffsetToRefresh = mOffsetToRefreshPx;
    }
}
