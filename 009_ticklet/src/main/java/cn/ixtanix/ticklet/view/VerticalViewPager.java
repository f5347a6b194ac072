package cn.ixtanix.ticklet.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager paged by vertical swipes: pages slide up and down, and touch events are handed to
 * the pager with x and y swapped.
 */
public class VerticalViewPager extends ViewPager {
    /**
     * A drag start point set from outside (VerticalScrollView, when its content reaches an edge):
     * the next move is measured from here instead of from the gesture's down event. NaN: none.
     */
    public float mInitialMotionX = Float.NaN;
    public float mInitialMotionY = Float.NaN;
    public float mLastMotionX = Float.NaN;
    public float mLastMotionY = Float.NaN;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                if (position < -1 || position > 1) {
                    view.setAlpha(0);
                } else {
                    view.setAlpha(1);
                    view.setTranslationX(view.getWidth() * -position);
                    view.setTranslationY(position * view.getHeight());
                }
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    /**
     * Starts the pager's drag afresh at the point set from outside, before the move that follows.
     */
    private void reseed(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(mInitialMotionX)) {
            MotionEvent down = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), MotionEvent.ACTION_DOWN,
                    mInitialMotionX, mInitialMotionY, ev.getMetaState());
            super.onInterceptTouchEvent(swapXY(down));
            down.recycle();
            mInitialMotionX = mInitialMotionY = mLastMotionX = mLastMotionY = Float.NaN;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        reseed(ev);
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
