package cn.ixtanix.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import cn.ixtanix.listenner.SendObjListener;
import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.UserGuideFragment;

/**
 * The user guide's pages side by side, one screen wide each: a swipe moves one page, and a swipe
 * on past the last page ends the guide (back to the more page when it was opened from there,
 * otherwise on to the main page).
 */
public class MyScrollLayout extends ViewGroup implements SendObjListener {
	private final Scroller scroller;
	private int currentScreen;
	private float downX;
	private OnViewChangeListener listener;
	private FragmentManager fragmentManager;

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	@Override
	public void sendObj(Object obj) {
		fragmentManager = (FragmentManager) obj;
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		invalidate();
		if (currentScreen != whichScreen) {
			currentScreen = whichScreen;
			if (listener != null) {
				listener.OnViewChange(currentScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			int threshold = getWidth() / 4;
			if (dx < -threshold) {
				if (currentScreen == getChildCount() - 1) {
					finishGuide();
				} else {
					snapToScreen(currentScreen + 1);
				}
			} else if (dx > threshold) {
				snapToScreen(currentScreen - 1);
			}
			return true;
		default:
			return true;
		}
	}

	private void finishGuide() {
		if (fragmentManager == null) {
			return;
		}
		if (UserGuideFragment.USER_GUIDE_FROM_MORE) {
			fragmentManager.popBackStack();
		} else if (getContext() instanceof MainFragmentActivity) {
			((MainFragmentActivity) getContext()).addMainFragment();
		}
	}
}
