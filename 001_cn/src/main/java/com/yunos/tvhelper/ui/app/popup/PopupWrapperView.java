/*
 * Frame that wraps a popup's content and turns a tap outside its first child, or a full back-key
 * press, into one cancel callback. Touches go through a GestureDetector: onDown records whether
 * the press began outside the child, and onSingleTapUp fires the cancel. Keys go to the children
 * first, and only an unhandled back key is tracked from down to up. Until setCancelEventListener
 * is called, the view consumes no touches and passes keys on unchanged.
 */
package com.yunos.tvhelper.ui.app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.KeyEventUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ViewUtil;

public class PopupWrapperView extends FrameLayout {

    private String tag() {
        return LogEx.tag(this);
    }

    private KeyEventUtil.KeyTracking mKeyTracking = new KeyEventUtil.KeyTracking();

    private GestureDetector mGestureDetector;
    /**
     * Its outside flag is shared between onDown and onSingleTapUp of the same gesture.
     */
    private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {

        private boolean outside;
        private Rect childRect = new Rect();

        @Override
        public boolean onDown(MotionEvent e) {
            // Needs at least one child; only the first child's bounds are tested.
            View child = getChildAt(0);
            childRect.set(0, 0, child.getWidth(), child.getHeight());
            // Maps the child's local bounds into this view's coordinates before the hit test. A
            // tap at (5,5) on a child placed at (100,100) is outside.
            outside = !ViewUtil.convertRect(childRect, child, PopupWrapperView.this).contains(Math.round(e.getX()), Math.round(e.getY()));
            // Returning true claims the gesture, so the detector goes on to deliver onSingleTapUp.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (outside) {
                notifyCancelEvent("ClickOutside");
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

    };

    private PopupDef.IPopupCancelEvtListener mCancelEventListener;

    public PopupWrapperView(Context context) {
        super(context);
        constructor();
    }

    public PopupWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public PopupWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

    private void constructor() {
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // With no listener, touches are not consumed and fall through to views beneath.
        if (null == mCancelEventListener) {
            return false;
        }

        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        boolean handled = false;

        // The loop runs once; each break jumps to the single return with the decision made so far.
        do {

            if (null == mCancelEventListener) {
                handled = super.dispatchKeyEvent(event);
                break;
            }

            // a key already being tracked is not passed on to the children
            handled = mKeyTracking.isTracking(event) ? false : super.dispatchKeyEvent(event);
            if (handled) {
                break;
            }

            // now, not handled
            handled = KeyEventUtil.isBackKey(event);
            if (!handled) {
                break;
            }

            // A cancel needs a down then an up of the same tracked key. An up whose down came
            // before tracking started is consumed but fires nothing.
            if (KeyEventUtil.isDownEvent(event) && mKeyTracking.isIdle()) {
                mKeyTracking.start(event);
            } else if (KeyEventUtil.isUpEvent(event) && mKeyTracking.isTracking(event)) {
                mKeyTracking.stop();
                notifyCancelEvent("BackKey");
            }

        } while (false);

        return handled;
    }

    /**
     * Must be called once, with a non-null listener; a second call fails the assertion.
     */
    public void setCancelEventListener(PopupDef.IPopupCancelEvtListener listener) {
        AssertEx.logic(null != listener);
        AssertEx.logic("duplicated called", null == mCancelEventListener);
        mCancelEventListener = listener;
    }

    private void notifyCancelEvent(String evt) {
        LogEx.i(tag(), "hit, cancel event: " + evt);
        AssertEx.logic(null != mCancelEventListener);
        mCancelEventListener.onPopupCancelEvt();
    }

}
