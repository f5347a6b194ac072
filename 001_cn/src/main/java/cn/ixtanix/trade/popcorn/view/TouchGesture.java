/*
 * Turns raw touch events into pinch-zoom, drag, fling and single-tap calls on one
 * OnGestureListener. handleTouchEvent passes each event first to a ScaleGestureDetector and then
 * to a GestureDetector, and their anonymous listeners translate detector callbacks into listener
 * calls. The two detectors share state through isScaling, which lets the scroll handler drop drag
 * distances while a pinch is under way. Whenever the static $ipChange is set, every method hands
 * its arguments to it and returns its answer instead of running its own body.
 */
package cn.ixtanix.trade.popcorn.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 手势识别类，分发缩放、拖动、惯性滑动和点击事件
 */
public class TouchGesture {
    /**
     * Shared by all instances; while it is null, each method runs its own code below.
     */
    public static transient IpChange $ipChange;

    /**
     * Both detectors are built in the constructor and receive every event, in this order, from
     * handleTouchEvent.
     */
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnGestureListener listener;
    /**
     * Cleared on each ACTION_DOWN and set when a scroll is passed on as a drag, so it tells
     * whether the current touch sequence has produced a drag.
     */
    private boolean dragged = false;

    public TouchGesture(Context context, OnGestureListener listener) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean)ipChange.ipc$dispatch("onScale.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector})).booleanValue();
                }
                float scaleFactor = detector.getScaleFactor();
                // Returning false makes ScaleGestureDetector keep its previous span, so the next
                // valid factor is measured from the last accepted event and no bad zoom reaches
                // the listener.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                listener.onScale(detector.getFocusX(), detector.getFocusY(), scaleFactor);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                IpChange ipChange = $ipChange;
                return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("onScaleBegin.(Landroid/view/ScaleGestureDetector;)Z", new Object[]{this, detector})).booleanValue() : true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onScaleEnd.(Landroid/view/ScaleGestureDetector;)V", new Object[]{this, detector});
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean)ipChange.ipc$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(distanceX), new Float(distanceY)})).booleanValue();
                }
                // The scale detector has already seen this event, so during a pinch finger
                // movement counts as zoom, not drag; returning true still consumes it.
                if (isScaling()) {
                    return true;
                }
                dragged = true;
                listener.onDrag(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean)ipChange.ipc$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(velocityX), new Float(velocityY)})).booleanValue();
                }
                listener.onFling(velocityX, velocityY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean)ipChange.ipc$dispatch("onSingleTapConfirmed.(Landroid/view/MotionEvent;)Z", new Object[]{this, e})).booleanValue();
                }
                // GestureDetector calls this only after the double-tap timeout passes without a
                // second tap, so the click arrives with a short delay.
                listener.onClick(e.getX(), e.getY());
                return true;
            }
        });
        this.listener = listener;
    }

    public void handleTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
            return;
        }
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch sequence starts, so the previous sequence's drag flag is reset
                    // before the detectors run.
                    dragged = false;
                    break;
                default:
                    break;
            }
            // The scale detector must run first so that isScaling() is current when
            // gestureDetector calls onScroll for the same event.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        } catch (Exception e) {
            // Errors from either detector are printed and swallowed, so the caller's touch
            // handling goes on.
            e.printStackTrace();
        }
    }

    public boolean isScaling() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : scaleDetector.isInProgress();
    }

    /**
     * on gesture listener
     */
    public interface OnGestureListener {
        /**
         * on scale
         * @param centerX 焦点x的坐标
         * @param centerY 焦点Y的坐标
         * @param zoom 缩放比例
         */
        void onScale(float centerX, float centerY, float zoom);
        /**
         * on drag
         * @param dx 位移量
         * @param dy 位移量
         */
        void onDrag(float dx, float dy);

        /**
         * Velocities are in pixels per second as GestureDetector reports them. They are positive
         * in the direction the finger moved, unlike onDrag's distances, which are the last
         * position minus the current one: a finger moving right by 10 gives dx = -10.
         */
        void onFling(float velocityX, float velocityY);
        /**
         * on click
         */
        void onClick(float x, float y);
    }
}
