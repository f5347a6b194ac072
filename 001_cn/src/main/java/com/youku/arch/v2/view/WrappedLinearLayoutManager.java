/*
 * Wraps the standard linear layout manager so that exceptions from layout passes, scroll-state
 * changes, vertical scrolling and the last-fully-visible lookup are caught. In debuggable builds
 * each caught exception is logged and rethrown, so crashes still surface. In other builds it is
 * swallowed and the method returns a neutral value. Smooth scrolling uses a scroller that centres
 * the target item and moves at a speed scaled to screen density.
 */
package com.youku.arch.v2.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.youku.arch.util.LogUtil;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

public class WrappedLinearLayoutManager extends LinearLayoutManager {
    private final String TAG = "OneArch.WrappedLinearLayoutManager";

    public WrappedLinearLayoutManager(Context context) {
        super(context);
    }

    public WrappedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrappedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // In non-debuggable builds an exception from the parent ends here, and the pass
            // returns without any further layout.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            if(AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "onLayoutChildren:excption:", e.getMessage());
            }
            // Logging and rethrowing sit under separate checks of the same flag, so debuggable
            // builds log the message first and then let the exception propagate.
            if(AppInfoProviderProxy.isDebuggable()) {
                throw e;
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        try {
            super.onScrollStateChanged(state);
        } catch (Exception e) {
            if(AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "onScrollStateChanged:excption:", e.getMessage());
            }
            if(AppInfoProviderProxy.isDebuggable()) {
                throw e;
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);

        } catch (Exception e) {
            if(AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "scrollVerticallyBy:excption:", e.getMessage());
            }

            if(AppInfoProviderProxy.isDebuggable()) {
                throw e;
            } else {
                // Reporting zero pixels consumed makes the caller treat this scroll step as having
                // moved nothing.
                return 0;
            }
        }
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        try {
            return super.findLastCompletelyVisibleItemPosition();
        } catch (Exception e) {
            if(AppInfoProviderProxy.isDebuggable()) {
                LogUtil.e(TAG, "findLastCompletelyVisibleItemPosition:", e.getMessage());
            }
            if(AppInfoProviderProxy.isDebuggable()) {
                throw e;
            } else {
                // The same value returned when no item is fully visible.
                return RecyclerView.NO_POSITION;
            }
        }
    }

    /**
     * Scroll time per inch of travel, divided by the screen dpi below to get milliseconds per
     * pixel.
     */
    private static final float MILLISECONDS_PER_INCH = 160f;
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is built on every call, so each request starts from fresh scroller state.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction towards the target comes from this layout manager, and the
                // scroller uses it while the target view is not yet laid out.
                return WrappedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // This returns the milliseconds it takes to scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 480 dpi this gives 160 / 480 ≈ 0.33 ms per pixel, so a 1200-pixel scroll
                // takes about 400 ms. Denser screens cover more pixels in the same time.
                return MILLISECONDS_PER_INCH / (float) displayMetrics.densityDpi;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                        int snapPreference) {
                // Returns the distance from the view's centre to the box's centre and ignores
                // snapPreference, so the target always ends up centred. For example, box 0..1000
                // and view 100..300 give 500 - 200 = 300.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);

            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
