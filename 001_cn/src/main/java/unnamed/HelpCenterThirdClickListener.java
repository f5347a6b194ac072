package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.HelpCenterFragment;

/**
 * Help center: opens or closes the third answer (state 1: closed, 2: open).
 */
public class HelpCenterThirdClickListener implements View.OnClickListener {
	private final HelpCenterFragment fragment;

	public HelpCenterThirdClickListener(HelpCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean open = HelpCenterFragment.getStateThree() == 1;
		HelpCenterFragment.setStateThree(open ? 2 : 1);
		HelpCenterFragment.getThirdLayout(fragment).setVisibility(open ? View.VISIBLE : View.GONE);
	}
}
