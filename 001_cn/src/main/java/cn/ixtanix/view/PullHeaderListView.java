/*
 * Lets a header image stretch as the list is dragged down and animate back on release, firing a
 * refresh callback when pulled far enough. dispatchTouchEvent records the image geometry on down
 * and resizes the image on move. On up or cancel it starts a Scroller toward the recorded height.
 * computeScroll applies each animation frame to the image. isRefreshing blocks further refreshes
 * until onRefreshFinish is called. The header must be registered through addHeaderView before any
 * stretching happens.
 */
package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.ixtanix.R;

public class PullHeaderListView extends ListView {
	public PullHeaderListView(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}

	private View headView;
	
	private boolean enablePullTorefresh = true;
	
	private OnRefreshListener mOnRefreshListener;
	private OnScrollYListener mOnScrollYListener;

	public View getHeadView() {
		return headView;
	}

	public void setHeadView(View headView) {
		this.headView = headView;
	}

	public boolean isEnablePullTorefresh() {
		return enablePullTorefresh;
	}

	public void setEnablePullTorefresh(boolean enablePullTorefresh) {
		this.enablePullTorefresh = enablePullTorefresh;
	}

	@Override
	public void addHeaderView(View v) {
		// Only the most recently added header is tracked, and its img_star_head_big child is the
		// view stretched.
		setHeadView(v);
		super.addHeaderView(v);
	}

	public PullHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	private Scroller mScroller;
	View mExpandBg;
	int mExpandBgHeight;
	int left;
	int top;
	int rootW;
	int rootH;
	int iv1W;

	float startY;

	TouchTool tool;

	static final int len = 200;
	private boolean isRefreshing;

	private boolean isRefresh;

	private int visibleItemCountPosition;

	private int totalItemCountPosition;

	private int firstVisibleItemPosition;

	private void initHeadView() {
		mExpandBg = headView.findViewById(R.id.img_star_head_big);
	}

	boolean scrollerType;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		int action = ev.getAction();
		// While the snap-back runs, touches pass straight through so the stretch is not restarted
		// mid-animation.
		if (!mScroller.isFinished()) {
			return super.dispatchTouchEvent(ev);
		}
		if (headView == null) {
			return super.dispatchTouchEvent(ev);
		}
		// 获取headview的Y
		initHeadView();
		int top = headView.getTop();
		// 根据不同事件设置mExpandBg的高度
		switch (action) {
		// 手指起始点，获取头部的上下左右距离
		case MotionEvent.ACTION_DOWN:
			left = mExpandBg.getLeft();
			// Stores the image's bottom, not its top; the move step compares the stretched bottom
			// against it.
			this.top = mExpandBg.getBottom();
			rootW = getWidth();
			rootH = getHeight();
			mExpandBgHeight = mExpandBg.getHeight();
			startY = y;
			tool = new TouchTool(mExpandBg.getLeft(), mExpandBg.getBottom(),
					mExpandBg.getLeft(), mExpandBg.getBottom() + len);
			break;
		// 设置随手指的高度拉高
		case MotionEvent.ACTION_MOVE:
			if (headView.isShown()) {
				if (headView.getTop() >= 0) {
					if (tool != null) {
						// Example: image bottom 300 and a 250 px drag give 300 + 250 / 2.5 = 400,
						// which is at least 350, so a refresh is armed if 400 does not exceed the
						// header bottom plus 200.
						int downExpandDistance = tool.getScrollY(y - startY);
						if (downExpandDistance >= (this.top + 50)
								&& downExpandDistance <= headView.getBottom()
										+ len) {
							isRefresh = true;
						}
						// The new params are RelativeLayout ones, so the image is expected to sit
						// inside a RelativeLayout.
						mExpandBg.setLayoutParams(new RelativeLayout.LayoutParams(mExpandBg.getWidth(),downExpandDistance));
					}
					scrollerType = false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollerType = true;
			// Animates over len (200 ms) from the current edge back to x 0 and the height recorded
			// on down.
			mScroller.startScroll(mExpandBg.getLeft(), mExpandBg.getBottom(),
					0 - mExpandBg.getLeft(), mExpandBgHeight - mExpandBg.getBottom(), len);
			int scrollY = mExpandBg.getBottom()-mExpandBgHeight;
			// Example: recorded height 300 and current bottom 420 give 120 > 100, so the refresh
			// fires; a bottom of 400 gives exactly 100 and does not.
			if (isRefresh&&!isRefreshing&&scrollY>mExpandBgHeight/3) {
				isRefreshing = true;
				// isRefreshing is set even when pull-to-refresh is disabled, so onRefreshFinish is
				// still needed to re-arm it.
				if(enablePullTorefresh){
					mOnRefreshListener.onPullDownRefresh();
				}
				isRefresh = false;
			}
			invalidate();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void onRefreshFinish() {
		isRefreshing = false;
	}

	private boolean isPull(float start, float now) {
		if (now - start > 0.00f)
			return true;
		else
			return false;
	}

	class TouchTool {
		private int startX, startY, endX, endY;

		public TouchTool(int startX, int startY, int endX, int endY) {
			super();
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
		}

		public int getScrollX(float dx) {
			return (int) (startX + dx / 2.5f);
		}

		public int getScrollY(float dy) {
			// Finger travel is damped to 1/2.5 of its distance and added to the image bottom at
			// touch-down.
			return (int) (startY + dy / 2.5f);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();

			mExpandBg.layout(0, 0, mExpandBg.getWidth()+x, y);
			invalidate();
			if (!mScroller.isFinished() && scrollerType) {
				// During snap-back the height is only re-applied while above 200 px.
				if (y > 200) {
					mExpandBg.setLayoutParams(new RelativeLayout.LayoutParams(mExpandBg.getWidth(), y));
				}
			}
		}
		if(null!=mOnScrollYListener){
			// Reports 0 on every computeScroll pass, whether or not the scroller moved.
			mOnScrollYListener.onScrollY(0);
		}
	}

	public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
		this.mOnRefreshListener = mOnRefreshListener;
	}
	public void setOnScrollYListener(OnScrollYListener l){
		mOnScrollYListener=l;
	}
	public interface OnRefreshListener {
		public void onPullDownRefresh();
	}
	public interface OnScrollYListener{
		public void onScrollY(int scrollY);
	}
}
