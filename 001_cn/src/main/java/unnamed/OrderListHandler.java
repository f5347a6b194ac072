package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.OrderList;
import cn.ixtanix.view.fragment.OrderDetailFragment;
import cn.ixtanix.view.fragment.OrderListFragment;

import java.util.ArrayList;

/**
 * One page of the user's orders, added to the list; the "more" button shows while pages are left.
 */
public class OrderListHandler extends Handler {
	static final int PAGE_SIZE = 10;
	private final OrderListFragment fragment;

	public OrderListHandler(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		OrderList result = (OrderList) msg.obj;
		if (result == null || fragment.getActivity() == null) {
			return;
		}
		if (result.us == 0 && result.error != null) {
			Toast.makeText(fragment.getActivity(), result.error, Toast.LENGTH_SHORT).show();
			return;
		}
		OrderDetailFragment.freshOrderListFlag = false;
		if (fragment.orders == null) {
			fragment.orders = new ArrayList<>();
		}
		if (OrderListFragment.getPageNumber(fragment) == 1) {
			fragment.orders.clear();
		}
		if (result.l != null) {
			fragment.orders.addAll(result.l);
		}
		OrderListFragment.setTotalPages(fragment, Math.max(1, (result.c + PAGE_SIZE - 1) / PAGE_SIZE));
		if (fragment.orderAdapter == null) {
			fragment.orderAdapter = new OrderListAdapter(fragment.getActivity(), fragment.orders);
			fragment.orderListView.setAdapter(fragment.orderAdapter);
		} else {
			fragment.orderAdapter.notifyDataSetChanged();
		}
		OrderListFragment.getRootView(fragment).findViewById(R.id.order_list_refresh).setVisibility(
				OrderListFragment.getPageNumber(fragment) < OrderListFragment.getTotalPages(fragment) ? View.VISIBLE : View.GONE);
	}
}
