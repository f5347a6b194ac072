package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.FindPwdFragment;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * The sign-in page's "forgot password": finding the password again by phone.
 */
public class DamaiPageClickListener implements View.OnClickListener {
	private final UserFragment fragment;

	public DamaiPageClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TabOneClickListener.showOver(fragment, R.id.maincontainer, new FindPwdFragment(), "findPwd");
	}
}
