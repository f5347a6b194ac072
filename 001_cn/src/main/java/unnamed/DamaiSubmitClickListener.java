package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * Signs in with the account and password of the account page (answered on the fragment's
 * handler); both must be filled in.
 */
public class DamaiSubmitClickListener implements View.OnClickListener {
	private final UserFragment fragment;

	public DamaiSubmitClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String account = UserFragment.getDamaiAccountEdit(fragment).getText().toString().trim();
		String password = UserFragment.getDamaiPwdEdit(fragment).getText().toString();
		if (account.length() == 0 || password.length() == 0) {
			Toast.makeText(fragment.getActivity(), R.string.oldviews_login_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		UserFragment.setDamaiAccount(fragment, account);
		UserFragment.setDamaiPassword(fragment, password);
		UserFragment.setSinaAccount(fragment, null);
		UserController.getInstance().login(account, password, fragment.getActivity(),
				UserFragment.getHandler(fragment));
	}
}
