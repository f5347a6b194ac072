package unnamed;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.view.fragment.OrderListFragment;

import android.view.View;

/**
 * The order list's "more": fetches the next page of orders.
 */
public class LoadMoreClickListener implements View.OnClickListener {
	private final OrderListFragment fragment;

	public LoadMoreClickListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (OrderListFragment.getPageNumber(fragment) >= OrderListFragment.getTotalPages(fragment)) {
			return;
		}
		OrderListFragment.setPageNumber(fragment, OrderListFragment.getPageNumber(fragment) + 1);
		OrderController.getInstance().getUserOrderList(fragment.loginKey, fragment.pageStart,
				OrderListFragment.getPageNumber(fragment), fragment.getActivity(), fragment.orderListHandler);
	}
}
