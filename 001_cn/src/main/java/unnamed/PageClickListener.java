package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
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
		FragmentTransaction transaction = UserFragment.getHostFragmentManager(fragment).beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.maincontainer, new RegisterFragment(), "register");
		transaction.addToBackStack("register");
		transaction.commit();
	}
}
