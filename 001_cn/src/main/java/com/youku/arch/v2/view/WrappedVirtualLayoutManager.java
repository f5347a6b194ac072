/*
 * Extends the vlayout virtual layout manager with a global switch that suppresses layout, and
 * catches exceptions around layout passes. Layout exceptions are printed and swallowed in every
 * build. Smooth scrolling uses one lazily created scroller per manager, which centres the target
 * item at a density-scaled speed.
 */
package com.youku.arch.v2.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

public class WrappedVirtualLayoutManager extends VirtualLayoutManager {
    private static final String TAG = "WrapVLayoutManager";
    /**
     * The field is static and public, so one assignment affects every instance. While it is true,
     * layout passes return without laying out any children.
     */
    public static boolean idontWant;

    /**
     * Creates a VirtualLayoutManager
     * @param context Current context, will be used to access resources.
     */
    public WrappedVirtualLayoutManager(@NonNull Context context) {
        super(context);
        // Only this constructor sets the parent's debugging from the build's debuggable flag. The
        // other two constructors leave it at the parent's default.
        enableDebugging(AppInfoProviderProxy.isDebuggable());
    }

    public WrappedVirtualLayoutManager(@NonNull Context context, int orientation) {
        super(context, orientation);
    }

    public WrappedVirtualLayoutManager(@NonNull Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            if(idontWant) {
                return;
            }
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // The exception is never rethrown here, not even in debuggable builds.
            e.printStackTrace();
            AppInfoProviderProxy.isDebuggable();
        }
    }

    private static final float MILLISECONDS_PER_INCH = 160f;
    /**
     * Created on the first smooth scroll and reused afterwards, so its context is that of the
     * first recycler view passed in.
     */
    LinearSmoothScroller linearSmoothScroller = null;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {

        if (linearSmoothScroller == null) {
            linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return WrappedVirtualLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // This returns the milliseconds it takes to scroll one pixel.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / (float) displayMetrics.densityDpi;
                }

                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                            int snapPreference) {
                    // The view's centre is moved onto the box's centre, and snapPreference is
                    // ignored. For example, box 0..800 and view 600..700 give 400 - 650 = -250.
                    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);

                }
            };
        }
        // The same scroller object is given the new target on each call before being started
        // again.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
