/*
 * A LinearLayout that takes every touch away from its children and scrolls its own content
 * vertically to follow the finger. Movement is measured in raw screen Y, taken from the press and
 * updated on each move. The listener set by setScroll and the OverScroller are only stored in the
 * code shown.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class MyLinearLayout2 extends LinearLayout {
	public MyLinearLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new OverScroller(context);
	}
	public interface OnListViewScroll{
		public void scroll(int position);
	}
	OnListViewScroll scroll;
	public void setScroll(OnListViewScroll scroll){
		this.scroll=scroll;
	}
	public MyLinearLayout2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new OverScroller(context);
	}

	public MyLinearLayout2(Context context) {
		super(context);
		mScroller = new OverScroller(context);
	}
	View head;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends the whole gesture, from ACTION_DOWN on, to this layout's
		// onTouchEvent.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	OverScroller mScroller;
	int lastPos = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastPos = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll is the negated finger movement, so a drag 20 px down calls scrollBy(0,
			// -20) and the content follows the finger. No bounds are applied here.
			scrollBy(0, -(int) (event.getRawY() - lastPos));
			lastPos = (int) event.getRawY();
			break;
		}
		// Returning true for every action keeps the move events arriving after the press.
		return true;
	}


}
