/*
 * Routes single taps on a RecyclerView either to an item callback or to the row's own click
 * handler. onSingleTapUp finds the child row under the tap and asks findFlagViewUnder whether the
 * tap landed in a small square at that row's right edge. If it did, the row's ViewHolder goes to
 * the listener; otherwise the row's click listener runs, if it has one. The square's side is read
 * in pixels once in the constructor.
 */
package com.youku.arch.util;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.R;

public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static transient IpChange $ipChange;
    private RecyclerView mRecyclerView;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    private final int size;

    public ItemTouchHelperGestureListener(RecyclerView recyclerView, OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.mRecyclerView = recyclerView;
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
        // Resolved once into pixels, so later hit tests only do arithmetic.
        this.size = recyclerView.getResources().getDimensionPixelSize(R.dimen.resource_size_20);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46184")) {
            return (boolean) ipChange.ipc$dispatch("46184", new Object[]{this, motionEvent});
        }
        View findChildViewUnder = this.mRecyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (findChildViewUnder != null) {
            // The edge square wins over the row's own click listener, so a tap there never
            // triggers performClick.
            if (findFlagViewUnder(findChildViewUnder, motionEvent.getX(), motionEvent.getY())) {
                this.onRecyclerItemClickListener.onItemClick(this.mRecyclerView.getChildViewHolder(findChildViewUnder));
            } else if (findChildViewUnder.hasOnClickListeners()) {
                findChildViewUnder.performClick();
            }
        }
        // The tap is reported as consumed even when no row lies under it.
        return true;
    }

    // Hit test for a size x size area at the right edge of the view, vertically centered.
    public boolean findFlagViewUnder(View view, float x, float y) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46190")) {
            return ((Boolean) ipChange.ipc$dispatch("46190", new Object[]{this, view, Float.valueOf(x), Float.valueOf(y)})).booleanValue();
        }
        // Vertical inset that centres the square, e.g. height 100 and size 40 give (60 >> 1) = 30.
        int height = (view.getHeight() - this.size) >> 1;
        float translationX = view.getTranslationX();
        float translationY = view.getTranslationY();
        // Adding the translations keeps the square on the row as drawn while it is shifted, e.g.
        // mid-swipe.
        return x >= ((float) view.getRight()) + translationX - this.size && x <= ((float) view.getRight()) + translationX && y >= ((float) view.getTop()) + translationY + height && y <= ((float) view.getBottom()) + translationY - height;
    }
}
