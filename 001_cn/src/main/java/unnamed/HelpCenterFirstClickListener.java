package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.HelpCenterFragment;

/**
 * Help center: opens or closes the first answer (state 1: closed, 2: open).
 */
public class HelpCenterFirstClickListener implements View.OnClickListener {
	private final HelpCenterFragment fragment;

	public HelpCenterFirstClickListener(HelpCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean open = HelpCenterFragment.getStateOne() == 1;
		HelpCenterFragment.setStateOne(open ? 2 : 1);
		HelpCenterFragment.getFirstLayout(fragment).setVisibility(open ? View.VISIBLE : View.GONE);
	}
}
