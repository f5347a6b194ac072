package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.model.OrderConfirmAddressResult;
import cn.ixtanix.model.OrderCreateResult;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.OrderConfirmFragment;
import cn.ixtanix.view.fragment.OrderDetailFragment;

/**
 * The order confirmation's answers: the addresses of the delivery way chosen (the first one shown),
 * and the placed order, whose details then open to be paid; a refusal shows the server's reason.
 */
public class OrderConfirmCreateHandler extends Handler {
	private final OrderConfirmFragment fragment;

	public OrderConfirmCreateHandler(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (msg.obj instanceof OrderConfirmAddressResult) {
			OrderConfirmFragment.setAddressResult(fragment, (OrderConfirmAddressResult) msg.obj);
			OrderConfirmFragment.showAddressForFragment(fragment, 0);
		} else if (msg.obj instanceof OrderCreateResult) {
			OrderCreateResult created = (OrderCreateResult) msg.obj;
			if (created.orderid <= 0) {
				Toast.makeText(fragment.getActivity(), created.error, Toast.LENGTH_SHORT).show();
				return;
			}
			OrderDetailFragment detail = new OrderDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putLong("orderId", created.orderid);
			bundle.putBoolean("isFromOrderConfirm", true);
			detail.setArguments(bundle);
			FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
			AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
			transaction.hide(fragment);
			transaction.add(R.id.my_damai_content, detail, "order_detail");
			transaction.addToBackStack("order_detail");
			transaction.commit();
		}
	}
}
