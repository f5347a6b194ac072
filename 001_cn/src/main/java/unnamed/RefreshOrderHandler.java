package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.controller.OrderController;
import cn.ixtanix.view.fragment.OrderDetailFragment;

/**
 * Fetches the shown order's details again (after a change to the order).
 */
public class RefreshOrderHandler extends Handler {
	private final OrderDetailFragment fragment;

	public RefreshOrderHandler(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (OrderDetailFragment.getOrderDetail(fragment) == null || fragment.getActivity() == null) {
			return;
		}
		OrderController.getInstance().getOrderDetailById(OrderDetailFragment.getOrderDetail(fragment).ServerOrderID,
				fragment.loginKey, fragment.getActivity(), fragment.handler);
	}
}
