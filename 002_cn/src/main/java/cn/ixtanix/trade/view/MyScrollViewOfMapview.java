/*
 * ScrollView that can be switched to stop intercepting touch events, leaving them to its children,
 * and that notifies one listener each time its scroll position changes.
 */
package cn.ixtanix.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollViewOfMapview extends ScrollView {

    public static boolean interceptEnabled = false;
    private float xDistance, yDistance, lastX, lastY;
    public OnScrolChangeListener scrollViewListener;

    public MyScrollViewOfMapview(final Context context) {
        super(context);
    }

    public MyScrollViewOfMapview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViewOfMapview(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Despite the name, isIntercept set to true makes this view give up interception, so a
        // child keeps receiving drags and this view does not scroll from them.
        if (isIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    boolean isIntercept = false;

    public boolean isIntercept() {
        return isIntercept;
    }

    public void setIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The listener gets no positions; it must read them back from the view if it needs them.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged();
        }
    }

    public void setOnScrollChangeListener(OnScrolChangeListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface OnScrolChangeListener {
        void onScrollChanged();
    }
}
