package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.OrderListFragment;
import cn.ixtanix.view.fragment.MyDamaiFragment;

/**
 * The user page's orders entry: the list of the user's orders.
 */
public class OrderLayoutClickListener implements View.OnClickListener {
	private final MyDamaiFragment fragment;

	public OrderLayoutClickListener(MyDamaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = MyDamaiFragment.getMainFragmentManager(fragment).beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.my_damai_content, new OrderListFragment(), "my_order_list");
		transaction.addToBackStack("my_order_list");
		transaction.commit();
	}
}
