package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.view.fragment.FindPwdFragment;

/**
 * Finding the password: sends a code to the phone number typed in (answered on the fragment's
 * handler).
 */
public class FindPwdRegisterListener implements View.OnClickListener {
	private final FindPwdFragment fragment;

	public FindPwdRegisterListener(FindPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String phone = ((EditText) FindPwdFragment.getRootView(fragment).findViewById(R.id.findpwd_phone))
				.getText().toString().trim();
		if (phone.length() == 0) {
			Toast.makeText(FindPwdFragment.getHostActivity(fragment), R.string.oldviews_phone_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		FindPwdFragment.setPhoneNumber(fragment, phone);
		UserController.getInstance().sendUserName("", phone, FindPwdFragment.getHostActivity(fragment),
				FindPwdFragment.getCallbackHandler(fragment));
	}
}
