package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.OrderConfirmFragment;

/**
 * The order confirmation's back button: back to choosing tickets, nothing ordered.
 */
public class ConfirmBackClickListener implements View.OnClickListener {
	private final OrderConfirmFragment fragment;

	public ConfirmBackClickListener(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
