package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.model.OrderDetail;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.OrderDetailFragment;
import cn.ixtanix.view.fragment.PayFragment;

/**
 * The order's "pay": the payment screen of the order (Alipay or the wallet).
 */
public class PayClickListener implements View.OnClickListener {
	private final OrderDetailFragment fragment;

	public PayClickListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		OrderDetail detail = OrderDetailFragment.getOrderDetail(fragment);
		if (detail == null) {
			return;
		}
		PayFragment pay = new PayFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("orderId", detail.ServerOrderID);
		pay.setArguments(bundle);
		FragmentTransaction transaction = OrderDetailFragment.getOrderFragmentManager(fragment).beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.my_damai_content, pay, "pay");
		transaction.addToBackStack("pay");
		transaction.commit();
	}
}
