/*
 * Horizontal swipe-to-reveal row: a content child at index 0 fills the width, and a menu child at
 * index 1 sits to its right at its own measured width. The row reveals the menu by scrolling
 * itself by up to the menu width. onInterceptTouchEvent records the down position and takes over
 * the gesture once horizontal travel passes the touch slop. onTouchEvent then follows the finger
 * with scrollBy and keeps the last direction in status. On release, swap animates through the
 * Scroller to fully open or fully closed, computeScroll drives each frame, and the listener hears
 * the target status.
 */
package cn.ixtanix.commonbusiness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.ixtanix.R;
import cn.ixtanix.util.LogUtil;

public class SwapView extends LinearLayout {

	private final String TAG = "SwapView";
	private Scroller mScroller;
	private int mTouchSlop;
	private View mContentView;
	private View mMenuView;

	private float mDownX;
	private float mDownY;
	private float mLastX;
	private float mLastY;
	private float mMoveX;
	private float mMoveY;

	/**
	 * Instance constants; status holds whichever was last chosen, either by drag direction or by
	 * setStatus.
	 */
	public final int STATUS_OPEN = 1;
	public final int STATUS_CLOSE = 0;
	private int status;
	/**
	 * Read from the swap_damping attribute, default false; when true, drags are not held back at
	 * the closed and open edges.
	 */
	private boolean damping;

	private OnSwapListener swapListener;

	public SwapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public SwapView(Context context) {
		super(context);
		init(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtil.i(TAG, "onTouchEvent ---> event = " + event.getAction());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;

			case MotionEvent.ACTION_MOVE:
				mMoveX = event.getRawX();
				// Step since the previous event, truncated to whole pixels: last 400 and now 380
				// gives 20, which scrolls 20 px toward the menu and marks the gesture as opening;
				// zero or negative marks it closing.
				int dis = (int) (mLastX - mMoveX);
				if (dis > 0) {
					status = STATUS_OPEN;
				} else {
					status = STATUS_CLOSE;
				}
				if (damping) {
					scrollBy(dis, 0);
				} else {
					// without damping, stop at the fully closed and fully open edges
					if (getScrollX() == 0 && status == STATUS_CLOSE) {
					} else if (getScrollX() == mMenuView.getWidth()
							&& status == STATUS_OPEN) {
					} else {
						scrollBy(dis, 0);
					}
				}
				// Kept current after each move so that dis is always the step since the previous
				// event, not the distance since the down.
				mLastX = mMoveX;
				break;

			default:
				// On up, cancel or any other action, the row settles by the direction of the last
				// move, not by how far it has scrolled.
				swap(status);
				break;
		}
		// Consumes every event so the rest of the gesture keeps arriving here.
		return true;

	}

	public void setSwapListener(OnSwapListener swapListener) {
		this.swapListener = swapListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		LogUtil.i(TAG, "onInterceptTouchEvent ---> ev = " + ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Down is only observed, never intercepted, so children still get taps; these raw
				// positions become the start of the drag.
				mDownX = ev.getRawX();
				mLastX = ev.getRawX();
				mDownY = ev.getRawY();
				mLastY = ev.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				mMoveX = ev.getRawX();
				// Keeping mLastX current here lets the first move after interception measure from
				// this point rather than from the down.
				mLastX = mMoveX;
				mMoveY = ev.getRawY();
				mLastY = mMoveY;
				float diffX = Math.abs(mMoveX - mDownX);
				// Only horizontal travel is tested: with a slop of 8 px, a 10 px sideways move is
				// taken over, and vertical movement never is.
				if (diffX > mTouchSlop) {
					LogUtil.i(TAG, "return true");
					return true;
				}
				break;
		}
		LogUtil.i(TAG, "return super onInterceptTouchEvent");
		return super.onInterceptTouchEvent(ev);
	}

	private void init(AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		mScroller = new Scroller(getContext());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		LogUtil.i(TAG, "init---> mTouchSlop = " + mTouchSlop);
		// With null attrs (the one-argument constructor), defaults come back, so both ids stay -1
		// and no child is inflated.
		TypedArray t = getContext().obtainStyledAttributes(attrs,
				R.styleable.swap);
		int content_id = t.getResourceId(R.styleable.swap_contentView_id, -1);
		int menu_id = t.getResourceId(R.styleable.swap_menuView_id, -1);
		damping = t.getBoolean(R.styleable.swap_damping, false);
		if (content_id != -1) {
			setContentView(LayoutInflater.from(getContext()).inflate(
					content_id, null));
		}
		if (menu_id != -1) {
			setMenuView(LayoutInflater.from(getContext()).inflate(menu_id, null));
		}
		t.recycle();
	}

	/**
	 * Replaces whatever sits at index 0; setMenuView adds at index 1, which needs a child already
	 * present here.
	 */
	public void setContentView(View content) {
		mContentView = content;
		if (getChildAt(0) != null) {
			removeViewAt(0);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(content, 0, params);
	}

	public void setMenuView(View menu) {
		mMenuView = menu;
		if (getChildAt(1) != null) {
			removeViewAt(1);
		}
		// Unspecified specs give the menu's natural width before any layout; that width becomes
		// both its layout width and the scroll limit for opening.
		int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mMenuView.measure(width, height);
		int menuWidth = mMenuView.getMeasuredWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				menuWidth, LayoutParams.MATCH_PARENT);
		addView(menu, 1, params);
	}

	public View getContentView() {
		return mContentView;
	}

	public View getMenuView() {
		return mMenuView;
	}

	/**
	 * Jumps without animation and without telling the listener; opening relies on the menu having
	 * been measured, which setMenuView does.
	 */
	public void setStatus(int status) {
		this.status = status;
		switch (status) {
			case STATUS_OPEN:
				scrollTo(mMenuView.getMeasuredWidth(), 0);
				break;
			case STATUS_CLOSE:
				scrollTo(0, 0);
				break;
		}
	}

	public void swap(int status) {
		switch (status) {
			case STATUS_OPEN:
				if (mContentView.getScrollX() != mMenuView.getWidth()) {
					// Animates from the current offset to the menu width: from 30 with a 120 px
					// menu, the delta is 90; invalidate starts the computeScroll frames.
					mScroller.startScroll(getScrollX(), 0, mMenuView.getWidth()
							- getScrollX(), 0);
					invalidate();
				}
				// The listener hears the target status as soon as the animation starts, not when
				// it ends.
				if (swapListener != null) {
					swapListener.onSwap(STATUS_OPEN);
				}
				break;
			case STATUS_CLOSE:
				mScroller.startScroll(getScrollX(), 0, 0 - getScrollX(), 0);
				invalidate();
				if (swapListener != null) {
					swapListener.onSwap(STATUS_CLOSE);
				}
				break;
		}
	}

	@Override
	public void computeScroll() {
		// True while the animation runs; each frame applies the new position and invalidates again
		// to request the next one.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
		}
	}

	public interface OnSwapListener {
		void onSwap(int status);
	}

}
