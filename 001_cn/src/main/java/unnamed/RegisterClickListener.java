package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.view.fragment.RegisterFragment;

/**
 * Registers the account (a phone number) with the password typed in twice and a nickname (answered
 * on the fragment's handler); the terms must be agreed to.
 */
public class RegisterClickListener implements View.OnClickListener {
	private final RegisterFragment fragment;

	public RegisterClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String phone = RegisterFragment.getUserNameEditText(fragment).getText().toString().trim();
		String password = RegisterFragment.getPasswordEditText(fragment).getText().toString();
		String repeat = RegisterFragment.getRepeatPasswordEditText(fragment).getText().toString();
		String code = RegisterFragment.getVerifyCodeEditText(fragment).getText().toString().trim();
		int error = 0;
		if (phone.length() == 0) {
			error = R.string.oldviews_phone_empty;
		} else if (password.length() == 0) {
			error = R.string.oldviews_password_empty;
		} else if (!password.equals(repeat)) {
			error = R.string.oldviews_password_mismatch;
		} else if (!RegisterFragment.isAgreed(fragment)) {
			error = R.string.oldviews_register_agree;
		}
		if (error != 0) {
			Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
			return;
		}
		RegisterFragment.setUserName(fragment, phone);
		RegisterFragment.setPassword(fragment, password);
		RegisterFragment.setVerifyCode(fragment, code);
		RegisterFragment.setNickName(fragment, phone);
		UserController.getInstance().register(phone, password, RegisterFragment.getNickName(fragment),
				fragment.getActivity(), RegisterFragment.getHandler(fragment));
	}
}
