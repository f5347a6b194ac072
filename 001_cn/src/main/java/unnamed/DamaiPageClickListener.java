package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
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
		FragmentTransaction transaction = UserFragment.getHostFragmentManager(fragment).beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.maincontainer, new FindPwdFragment(), "findPwd");
		transaction.addToBackStack("findPwd");
		transaction.commit();
	}
}
