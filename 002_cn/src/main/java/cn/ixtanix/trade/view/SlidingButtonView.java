package cn.ixtanix.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import cn.ixtanix.trade.R;

/**
 * A list row that slides left to show its delete button (tv_delete): let go past half the button's
 * width and the row stays open, short of it the row closes again.
 */
public class SlidingButtonView extends HorizontalScrollView {

    private IonSlidingButtonListener mListener;
    private int mScrollWidth;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            View delete = findViewById(R.id.tv_delete);
            mScrollWidth = delete == null ? 0 : delete.getWidth();
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) {
                    mListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() >= mScrollWidth / 2) {
                    smoothScrollTo(mScrollWidth, 0);
                    if (mListener != null) {
                        mListener.onMenuIsOpen(this);
                    }
                } else if (mListener != null) {
                    mListener.onMenuIsClosed(this);
                } else {
                    closeMenu();
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    public void closeMenuNoAnimation() {
        scrollTo(0, 0);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mListener = listener;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);

        void onMenuIsClosed(SlidingButtonView view);
    }
}
