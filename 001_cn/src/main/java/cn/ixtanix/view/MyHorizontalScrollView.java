/*
 * A HorizontalScrollView that logs the scroll offset on each intercept check and records in
 * isScroll whether the current gesture has moved more than 5 px sideways. The flag is cleared on
 * up or cancel, and the decision to intercept is always left to the superclass.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import cn.ixtanix.util.LogUtil;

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
	float mLastMotionX = 0;
	public static boolean b = false;
	private float xDistance, yDistance, lastX, lastY;
	boolean isScroll=false;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		LogUtil.i("msg", "getScrollX:" + getScrollX());
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			lastX = ev.getX();
			lastY = ev.getY();

			LogUtil.i("msg", "get d");
			break;
		case MotionEvent.ACTION_MOVE:
			// lastX and lastY are set only on ACTION_DOWN, so dx is measured from the press point.
			// For example, a press at x=100 followed by a move to x=106 gives dx=6, which sets
			// isScroll.
			int dx=(int) (ev.getX() - lastX);
			int dy=(int) (ev.getY() - lastY);
			

			LogUtil.i("msg", "dd--x->"+dx+" dd--y->"+dy);
			if(dx>5||dx<-5){
				isScroll=true;
			}
		
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			isScroll=false;
			break;
		}
		// The tracking above never changes the result returned to the parent.
		return super.onInterceptTouchEvent(ev);
	}

}
