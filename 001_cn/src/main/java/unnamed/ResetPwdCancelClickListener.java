package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.ixtanix.view.fragment.ResetPwdFragment;

/**
 * Setting the new password: cancel leaves the whole password finding, back to signing in.
 */
public class ResetPwdCancelClickListener implements View.OnClickListener {
	private final ResetPwdFragment fragment;

	public ResetPwdCancelClickListener(ResetPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ResetPwdFragment.getHostFragmentManager(fragment).popBackStack("findPwd", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
}
