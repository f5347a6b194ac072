package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.HelpCenterFragment;

/**
 * Help center: opens or closes the fourth answer (state 1: closed, 2: open).
 */
public class HelpCenterFourthClickListener implements View.OnClickListener {
	private final HelpCenterFragment fragment;

	public HelpCenterFourthClickListener(HelpCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean open = HelpCenterFragment.getStateFour() == 1;
		HelpCenterFragment.setStateFour(open ? 2 : 1);
		HelpCenterFragment.getFourthLayout(fragment).setVisibility(open ? View.VISIBLE : View.GONE);
	}
}
