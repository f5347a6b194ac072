package unnamed;

import android.view.View;

import cn.ixtanix.controller.UserController;
import cn.ixtanix.view.fragment.VerificationCodeFragment;

/**
 * Sends the code again and holds the button for a minute (the timer handler counts down).
 */
public class VerificationCodeResendClickListener implements View.OnClickListener {
	private final VerificationCodeFragment fragment;

	public VerificationCodeResendClickListener(VerificationCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		v.setEnabled(false);
		UserController.getInstance().sendUserName("", VerificationCodeFragment.getUserName(fragment),
				VerificationCodeFragment.getHostActivity(fragment), null);
		VerificationCodeFragment.getTimerHandler(fragment).sendEmptyMessage(VerificationCodeTimerHandler.SECONDS);
	}
}
