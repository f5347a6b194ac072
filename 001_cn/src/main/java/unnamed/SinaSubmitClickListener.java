package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * Signs in with the Weibo account and password of the Weibo page (answered on the fragment's
 * handler); both must be filled in.
 */
public class SinaSubmitClickListener implements View.OnClickListener {
	private final UserFragment fragment;

	public SinaSubmitClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String account = UserFragment.getSinaAccountEdit(fragment).getText().toString().trim();
		String password = UserFragment.getSinaPwdEdit(fragment).getText().toString();
		if (account.length() == 0 || password.length() == 0) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_login_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		UserFragment.setSinaAccount(fragment, account);
		UserFragment.setSinaPassword(fragment, password);
		UserFragment.setDamaiAccount(fragment, null);
		UserController.getInstance().loginBySinaWeiBo(account, password, fragment.getActivity(),
				UserFragment.getHandler(fragment));
	}
}
