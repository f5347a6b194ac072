package unnamed;

import android.view.View;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.view.fragment.ResetPwdFragment;

/**
 * Sets the new password typed in twice (answered on the result handler); an empty or unmatched
 * pair is reported through the fragment's handler (1: empty, 2: the two differ).
 */
public class ResetPwdConfirmClickListener implements View.OnClickListener {
	private final ResetPwdFragment fragment;

	public ResetPwdConfirmClickListener(ResetPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		View root = ResetPwdFragment.getRootView(fragment);
		String password = ((EditText) root.findViewById(R.id.reset_pwd_new)).getText().toString();
		String repeat = ((EditText) root.findViewById(R.id.reset_pwd_repeat)).getText().toString();
		if (password.length() == 0) {
			ResetPwdFragment.getHandler(fragment).sendEmptyMessage(1);
		} else if (!password.equals(repeat)) {
			ResetPwdFragment.getHandler(fragment).sendEmptyMessage(2);
		} else {
			ResetPwdFragment.setNewPassword(fragment, password);
			UserController.getInstance().resetPwd(ResetPwdFragment.getUserName(fragment),
					ResetPwdFragment.getVerificationCode(fragment), password,
					ResetPwdFragment.getHostActivity(fragment), ResetPwdFragment.getResultHandler(fragment));
		}
	}
}
