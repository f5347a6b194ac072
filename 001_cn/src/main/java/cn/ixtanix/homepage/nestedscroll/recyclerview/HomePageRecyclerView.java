package cn.ixtanix.homepage.nestedscroll.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.ixtanix.uikit.irecycler.IRecyclerView;

/**
 * The home list: a pull-to-refresh list that can hold one nested list (the guess flow). While a
 * pull would refresh, it keeps the touches to itself.
 */
public class HomePageRecyclerView extends IRecyclerView {

    private boolean mInterceptOnTouchEvent;
    private RecyclerView mNestedScrollChild;

    public HomePageRecyclerView(Context context) {
        super(context);
    }

    public HomePageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptOnTouchEvent(boolean intercept) {
        mInterceptOnTouchEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return mInterceptOnTouchEvent || super.onInterceptTouchEvent(e);
    }

    void setNestedScrollChild(RecyclerView child) {
        mNestedScrollChild = child;
    }

    public RecyclerView getNestedScrollChild() {
        return mNestedScrollChild;
    }

    /** Stops any fling and drops the touch state, as after a jump back to the top. */
    public void resetScroll() {
        stopScroll();
        mInterceptOnTouchEvent = false;
        if (mNestedScrollChild != null) {
            mNestedScrollChild.stopScroll();
        }
    }
}
