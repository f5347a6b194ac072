package cn.ixtanix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old screens' pull-down list: baseview.pull.refresh.PullDownView (list, pulling) with the
 * listener form the old screens use.
 */
public class PullDownView extends cn.ixtanix.baseview.pull.refresh.PullDownView {

	public PullDownView(Context context) {
		super(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPullDownListener(final OnPullDownListener listener) {
		setOnRefreshListener(listener::onRefresh);
	}

	/**
	 * What a PullDownView's owner does when the list is pulled down (refresh) or asked for more.
	 */
	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}
}
