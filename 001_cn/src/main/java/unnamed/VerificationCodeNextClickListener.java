package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.view.fragment.VerificationCodeFragment;

/**
 * The code step: checks the code typed in against the one sent (answered on the main handler).
 */
public class VerificationCodeNextClickListener implements View.OnClickListener {
	private final VerificationCodeFragment fragment;

	public VerificationCodeNextClickListener(VerificationCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String code = ((EditText) VerificationCodeFragment.getRootView(fragment).findViewById(R.id.dm_code_edit))
				.getText().toString().trim();
		if (code.length() == 0) {
			Toast.makeText(VerificationCodeFragment.getHostActivity(fragment), R.string.oldviews_entry_code_empty,
					Toast.LENGTH_SHORT).show();
			return;
		}
		VerificationCodeFragment.setVerifyCode(fragment, code);
		UserController.getInstance().sendVerificationCode(VerificationCodeFragment.getUserName(fragment), code,
				VerificationCodeFragment.getHostActivity(fragment), VerificationCodeFragment.getMainHandler(fragment));
	}
}
