/*
 * Puts a custom scroller under the pull-to-refresh base as its vertical refreshable view. The base
 * builds it through createRefreshableView and calls the two readiness checks to decide whether a
 * pull at the top or at the bottom may start.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.ixtanix.trade.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshDamaiScrollerView extends
		PullToRefreshBase<DamaiScrollerView> {

	public PullToRefreshDamaiScrollerView(Context context) {
		super(context);
	}

	public PullToRefreshDamaiScrollerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshDamaiScrollerView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected DamaiScrollerView createRefreshableView(Context context,
			AttributeSet attrs) {
		DamaiScrollerView scrollView;
		scrollView = new DamaiScrollerView(context, attrs);
		scrollView.setId(R.id.damai_trade_ptr_scroll_view);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = getRefreshableView().getChildAt(0);
		if (null != scrollViewChild) {
			// The bottom pull is ready once the scroll offset reaches the child height minus this
			// wrapper's height. For example, a 2000 px child in an 800 px wrapper is ready from
			// scrollY 1200.
			return getRefreshableView().getScrollY() >= (scrollViewChild
					.getHeight() - getHeight());
		}
		// With no child there is no content to measure, so a bottom pull never starts.
		return false;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

}
