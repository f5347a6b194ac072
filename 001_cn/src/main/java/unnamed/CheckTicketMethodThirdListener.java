package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.CheckTicketMethoSelectFragment;
import cn.ixtanix.view.fragment.OrderListFragment;

/**
 * Checking one's own tickets: the list of the user's orders, each with its electronic ticket.
 */
public class CheckTicketMethodThirdListener implements View.OnClickListener {
	private final CheckTicketMethoSelectFragment fragment;

	public CheckTicketMethodThirdListener(CheckTicketMethoSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TabOneClickListener.showOver(fragment, R.id.my_damai_content, new OrderListFragment(), "my_order_list");
	}
}
