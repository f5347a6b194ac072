package cn.ixtanix.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A panel at the bottom of the route map that the user drags up and down by its handle view:
 * it moves between fully shown and lowered so that only the handle stays in sight, and settles at
 * the nearer of the two when let go.
 */
public class UpAndDownSlidinglayout extends LinearLayout {

    private float mDownY;
    private float mStartTranslation;

    public UpAndDownSlidinglayout(Context context) {
        super(context);
    }

    public UpAndDownSlidinglayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view whose drags move the panel. */
    public void setScrollEvent(final View handle) {
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float lowest = Math.max(0, getHeight() - handle.getHeight());
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownY = event.getRawY();
                        mStartTranslation = getTranslationY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        setTranslationY(Math.min(lowest, Math.max(0, mStartTranslation + event.getRawY() - mDownY)));
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setTranslationY(getTranslationY() > lowest / 2 ? lowest : 0);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }
}
