package unnamed;

import android.view.View;

import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.SalesPromotionContentFragment;

/**
 * The pushed message's "details": the shows on sale (the shop tab), where the promotion is bought.
 */
public class PromotionDetailClickListener implements View.OnClickListener {
	private final SalesPromotionContentFragment fragment;

	public PromotionDetailClickListener(SalesPromotionContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() instanceof MainFragmentActivity) {
			new TabTwoClickListener((MainFragmentActivity) fragment.getActivity()).onClick(v);
		}
	}
}
