package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ResetPwdFragment;

/**
 * Setting the new password: the title's back button.
 */
public class ResetPwdReturnClickListener implements View.OnClickListener {
	private final ResetPwdFragment fragment;

	public ResetPwdReturnClickListener(ResetPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ResetPwdFragment.getHostFragmentManager(fragment).popBackStack();
	}
}
