package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.PayFragment;

/**
 * The payment screen's back button: back to the order, unpaid.
 */
public class PayBackClickListener implements View.OnClickListener {
	private final PayFragment fragment;

	public PayBackClickListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
