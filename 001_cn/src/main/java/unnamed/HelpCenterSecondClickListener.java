package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.HelpCenterFragment;

/**
 * Help center: opens or closes the second answer (state 1: closed, 2: open).
 */
public class HelpCenterSecondClickListener implements View.OnClickListener {
	private final HelpCenterFragment fragment;

	public HelpCenterSecondClickListener(HelpCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean open = HelpCenterFragment.getStateTwo() == 1;
		HelpCenterFragment.setStateTwo(open ? 2 : 1);
		HelpCenterFragment.getSecondLayout(fragment).setVisibility(open ? View.VISIBLE : View.GONE);
	}
}
