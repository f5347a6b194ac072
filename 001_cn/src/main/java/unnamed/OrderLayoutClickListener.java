package unnamed;

import android.view.View;

import cn.ixtanix.R;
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
		TabOneClickListener.showOver(fragment, R.id.my_damai_content, new OrderListFragment(), "my_order_list");
	}
}
