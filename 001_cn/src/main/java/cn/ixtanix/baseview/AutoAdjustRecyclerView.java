package cn.ixtanix.baseview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * A one-row list (of tags) that, when an item near its edge is tapped, scrolls at a set speed so
 * the item's neighbour on that side comes into view.
 */
public class AutoAdjustRecyclerView extends RecyclerView {
    private float mPxPerMillsec = 1f;

    public AutoAdjustRecyclerView(Context context) {
        super(context);
    }

    public AutoAdjustRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAdjustRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Scroll speed of the adjustment, in pixels per millisecond. */
    public void setPxPerMillsec(float pxPerMillsec) {
        mPxPerMillsec = pxPerMillsec;
    }

    /**
     * The tapped item at (or next to) the last visible place brings the next item in; at the first
     * visible places, the previous one. Items in the middle leave the list where it is.
     */
    public void checkAutoAdjust(int position) {
        if (!(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int target;
        if (position >= last - 1) {
            target = Math.min(position + 1, getAdapter().getItemCount() - 1);
        } else if (position <= first + 1) {
            target = Math.max(position - 1, 0);
        } else {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 1f / mPxPerMillsec;
            }
        };
        scroller.setTargetPosition(target);
        layoutManager.startSmoothScroll(scroller);
    }
}
