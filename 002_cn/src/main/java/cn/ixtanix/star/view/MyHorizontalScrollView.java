/*
 * Horizontal scroll view that logs touch events and records in isScroll whether the current
 * gesture has moved more than 5 pixels horizontally since touch-down. The flag is cleared on up or
 * cancel. Interception is always left to the HorizontalScrollView implementation.
 */
package cn.ixtanix.star.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import cn.ixtanix.util.LogUtil;

/**
 * 说明：自定义的横向滚动View
 *
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private float xDistance, yDistance, lastX, lastY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		LogUtil.i("msg", "getScrollX:" + this.getScrollX());
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Resets the gesture start point; lastX and lastY are set only here, so each move
				// is measured from touch-down and not from the previous move.
				xDistance = yDistance = 0f;

				lastX = ev.getX();

				lastY = ev.getY();
				LogUtil.i("msg", "get d");

				break;

			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();

				final float curY = ev.getY();

				// Casting truncates toward zero: a move from 100.0 to 105.9 gives 5, which does
				// not pass the threshold, while 106.0 gives 6 and does.
				int dd = (int) (curX - lastX);

				int dd2 = (int) (curY - lastY);

				LogUtil.i("msg", "dd--x->" + dd + " dd--y->" + dd2);

				if (dd > 5 || dd < -5) {
					isScroll = true;
				}

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				isScroll = false;

				break;

		}
		// The tracking above never changes the return value.
		return super.onInterceptTouchEvent(ev);
	}

	float mLastMotionX = 0.0f;

	boolean isScroll = false;

	static public boolean isScrollEnabled = false;

}
