/*
 * A scroll view that shares vertical drags with its parent. It blocks the parent from intercepting
 * while the content is mid-scroll, and releases it when the content sits at the top or bottom
 * edge. onOverScrolled keeps the edge flags current and dispatchTouchEvent acts on them.
 * setViewPager supplies the pager whose motion fields are reseeded at the start of an edge drag,
 * so the pager measures from that point.
 */
package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，调整scroll和子ViewPager滑动冲突
 */
public class VerticalScrollView extends ScrollView {
    /**
     * Optional; when it is null, edge drags still release the parent but nothing is reseeded.
     */
    VerticalViewPager viewPager;
    /** 是否为本次手势中的首次移动 */
    Boolean isOneTouch = true;
    /** 是否在顶部 */
    Boolean isScrolledToTop = true;
    /** 是否在底部 */
    Boolean isScrolledToBottom = true;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 判断是否在顶部或者底部
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        // Edge state is worked out again after each scroll. With height 800, no padding and a
        // child 2000 tall, scrollY 0 is the top and scrollY 1200 is the bottom; anything in
        // between clears both flags and leaves interception as it was.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (getScrollY() == 0) {
            isScrolledToTop = true;
            isScrolledToBottom = false;
            getParent().requestDisallowInterceptTouchEvent(false);
        } else if (getScrollY() + getHeight() - getPaddingTop()
                - getPaddingBottom() == getChildAt(0).getHeight()) {
            isScrolledToBottom = true;
            isScrolledToTop = false;
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = false;
        }
    }

    public void setViewPager(VerticalViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 分发事件 主要做的是判断点击事件的X、Y坐标
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with the parent blocked; ACTION_MOVE then decides whether to
                // release it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // ACTION_UP or ACTION_CANCEL re-arms the reseeding, so each new gesture seeds the pager once.
                isOneTouch = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScrolledToTop || isScrolledToBottom) {
                    if (viewPager != null) {
                        if (isOneTouch) {
                            isOneTouch = false;
                            // Copies the current touch point into the pager's last and initial
                            // positions, so its drag distance counts from here rather than from
                            // the gesture's down point.
                            viewPager.mLastMotionX = viewPager.mInitialMotionX = ev
                                    .getX();
                            viewPager.mLastMotionY = viewPager.mInitialMotionY = ev
                                    .getY();
                        }
                    }
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Unlike the flags, isHead and isBottom read the scroll position directly on each call;
     * isBottom compares against computeVerticalScrollRange and subtracts only the bottom padding.
     */
    public Boolean isHead() {

        Log.d("scroll_debug", "yt: " + getScrollY());
        if (getScrollY() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean isBottom() {
        Log.d("scroll_debug", "yb: " + getScrollY() + getHeight());
        if ((getScrollY() + getHeight() - getPaddingBottom()) == computeVerticalScrollRange()) {
            return true;
        } else {
            return false;
        }
    }
}
