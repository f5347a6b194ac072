package unnamed;

import android.view.View;
import cn.ixtanix.view.fragment.OrderConfirmChooseSeatFragment;

/**
 * The order confirmation's back: returns to the seats.
 */
public class ChooseSeatBackClickListener implements View.OnClickListener {
	private final OrderConfirmChooseSeatFragment fragment;

	public ChooseSeatBackClickListener(OrderConfirmChooseSeatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
