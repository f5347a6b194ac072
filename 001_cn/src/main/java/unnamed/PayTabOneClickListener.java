package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.PayFragment;

/**
 * The payment screen's first tab: paying with Alipay.
 */
public class PayTabOneClickListener implements View.OnClickListener {
	private final PayFragment fragment;

	public PayTabOneClickListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (PayFragment.getViewPager(fragment).getAdapter() != null) {
			PayFragment.getViewPager(fragment).setCurrentItem(0);
		}
	}
}
