package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.RegisterFragment;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * The sign-in page's "register": a new account.
 */
public class PageClickListener implements View.OnClickListener {
	private final UserFragment fragment;

	public PageClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TabOneClickListener.showOver(fragment, R.id.maincontainer, new RegisterFragment(), "register");
	}
}
