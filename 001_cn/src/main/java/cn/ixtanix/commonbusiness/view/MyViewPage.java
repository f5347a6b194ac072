/*
 * A ViewPager that decides, gesture by gesture, whether an enclosing scrolling parent may take the
 * touch stream. onInterceptTouchEvent passes each event to setOnTouch before the normal paging
 * logic. setOnTouch keeps running horizontal and vertical travel in four float fields and calls
 * requestDisallowInterceptTouchEvent on the parent to match. onPageScrolled discards any Exception
 * thrown by the base class.
 */
package cn.ixtanix.commonbusiness.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyViewPage extends ViewPager {

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewPage(Context context) {
        super(context);
    }

    int mLastAct = -1;
    boolean mIntercept = false;
    int times = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Tracking runs before super so the parent's permission is set for this event; events that
        // go straight to onTouchEvent once the pager is dragging are not tracked.
        setOnTouch(ev);
        return super.onInterceptTouchEvent(ev);

    }

    public void setOnTouch(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                //初始化
                yDistance = 0;
                xDistance = 0;
                xLast = ev.getX();
                yLast = ev.getY();
                //阻止允许父类拦截触摸事件，由子元素读取这些事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute steps are summed, so back-and-forth motion still counts: moves of (10,
                // 3) then (-2, 12) give xDistance 12 and yDistance 15, and the parent is allowed
                // to intercept.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Ties go to the parent, since only strictly more horizontal travel blocks it.
                if (xDistance > yDistance) {
                    //阻止父元素处理该事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //允许父类拦截触摸事件，由子元素读取这些事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //允许父类拦截触摸事件，由子元素读取这些事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
    }

    private float xDistance, yDistance, xLast, yLast;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset,
                                  int positionOffsetPixels) {
        // Any Exception from the base scroll callback is caught and dropped, so it does not
        // propagate to the caller.
        try {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        } catch (Exception e) {
        }

    }

    public static interface OnTouchDownListener {
        void onTouchDown(MotionEvent ev);
    }

    public boolean flag;
    public OnTouchDownListener listener;

    public OnTouchDownListener getListener() {
        return listener;
    }

    public void setListener(OnTouchDownListener listener) {
        this.listener = listener;
    }

    /**
     * onDown blocks the parent and onScroll compares the signed scroll distances; both return
     * false, so the gesture is not consumed.
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (distanceX > distanceY) {
                //阻止父元素处理该事件
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                //允许父类拦截触摸事件，由子元素读取这些事件
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    }

    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());

}
