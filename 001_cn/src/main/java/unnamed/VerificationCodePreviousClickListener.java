package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.VerificationCodeFragment;

/**
 * The code step of finding the password: back to the phone number.
 */
public class VerificationCodePreviousClickListener implements View.OnClickListener {
	private final VerificationCodeFragment fragment;

	public VerificationCodePreviousClickListener(VerificationCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		VerificationCodeFragment.getManager(fragment).popBackStack();
	}
}
