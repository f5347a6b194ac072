package cn.ixtanix.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.ixtanix.view.RefreshableView;

/**
 * A scroll view that refreshes when pulled down from its top.
 */
public class PullToRefreshScrollView extends RefreshableView {
	private final ScrollView scrollView;

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollView = new ScrollView(context);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ScrollView getRefreshableView() {
		return scrollView;
	}

	@Override
	protected boolean isAtTop() {
		return scrollView.getScrollY() == 0;
	}
}
