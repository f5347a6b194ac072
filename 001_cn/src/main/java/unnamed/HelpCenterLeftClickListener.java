package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.HelpCenterFragment;

/**
 * The help center's back button.
 */
public class HelpCenterLeftClickListener implements View.OnClickListener {
	private final HelpCenterFragment fragment;

	public HelpCenterLeftClickListener(HelpCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		HelpCenterFragment.getManager(fragment).popBackStack();
	}
}
