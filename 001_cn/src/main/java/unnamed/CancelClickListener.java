package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.OrderDetail;
import cn.ixtanix.view.fragment.NotMemberFragment;
import cn.ixtanix.view.fragment.OrderDetailFragment;

/**
 * The order's "cancel": asks first, then cancels the order (answered on the cancel handler). On the
 * non-member sign-in: goes back without signing in.
 */
public class CancelClickListener implements View.OnClickListener {
	private OrderDetailFragment fragment;
	private NotMemberFragment notMember;

	public CancelClickListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	public CancelClickListener(NotMemberFragment fragment) {
		this.notMember = fragment;
	}

	@Override
	public void onClick(View v) {
		if (notMember != null) {
			NotMemberFragment.getSavedFragmentManager(notMember).popBackStack();
			return;
		}
		final OrderDetail detail = OrderDetailFragment.getOrderDetail(fragment);
		if (detail == null) {
			return;
		}
		new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.oldviews_cancel_order_confirm)
				.setPositiveButton(R.string.oldviews_ok, (dialog, which) -> OrderController.getInstance().cancelOrderById(
						detail.ServerOrderID, fragment.loginKey, fragment.getActivity(), fragment.cancelOrderHandler))
				.setNegativeButton(R.string.negative_string, null).show();
	}
}
