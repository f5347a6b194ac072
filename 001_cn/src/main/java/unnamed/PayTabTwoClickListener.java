package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.PayFragment;

/**
 * The payment screen's second tab: paying from the wallet.
 */
public class PayTabTwoClickListener implements View.OnClickListener {
	private final PayFragment fragment;

	public PayTabTwoClickListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (PayFragment.getViewPager(fragment).getAdapter() != null) {
			PayFragment.getViewPager(fragment).setCurrentItem(1);
		}
	}
}
