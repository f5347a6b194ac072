package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.R;
import cn.ixtanix.model.Order;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.OrderDetailFragment;
import cn.ixtanix.view.fragment.OrderListFragment;

/**
 * Tapping an order: its details over the list.
 */
public class OrderItemClickListener implements AdapterView.OnItemClickListener {
	private final OrderListFragment fragment;

	public OrderItemClickListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Order order = (Order) parent.getItemAtPosition(position);
		OrderDetailFragment detail = new OrderDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("orderId", order.ServerOrderID);
		detail.setArguments(bundle);
		FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.my_damai_content, detail, "order_detail");
		transaction.addToBackStack("order_detail");
		transaction.commit();
	}
}
