package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A container that asks for a refresh when pulled down far enough from its top.
 */
public class RefreshableView extends LinearLayout {
	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	private static final int PULL_DISTANCE = 120;
	private RefreshListener refreshListener;
	private float downY;
	private boolean refreshing;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	/** Whether the content is scrolled to its top, so that a pull means refresh. */
	protected boolean isAtTop() {
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			checkPull(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			checkPull(event);
		}
		return true;
	}

	private void checkPull(MotionEvent event) {
		if (!refreshing && isAtTop() && event.getY() - downY > PULL_DISTANCE && refreshListener != null) {
			refreshing = true;
			refreshListener.onRefresh(this);
		}
	}

	/** Ends a refresh, so that the next pull asks again. */
	public void onRefreshComplete() {
		refreshing = false;
	}
}
