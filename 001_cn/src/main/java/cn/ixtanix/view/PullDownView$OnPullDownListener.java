package cn.ixtanix.view;

/**
 * What a PullDownView's owner does when the list is pulled down (refresh) or asked for more.
 */
public interface PullDownView$OnPullDownListener {
	void onRefresh();

	void onMore();
}
