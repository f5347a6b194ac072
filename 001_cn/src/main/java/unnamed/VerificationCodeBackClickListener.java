package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.VerificationCodeFragment;

/**
 * The code step of finding the password: the title's back button.
 */
public class VerificationCodeBackClickListener implements View.OnClickListener {
	private final VerificationCodeFragment fragment;

	public VerificationCodeBackClickListener(VerificationCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		VerificationCodeFragment.getManager(fragment).popBackStack();
	}
}
