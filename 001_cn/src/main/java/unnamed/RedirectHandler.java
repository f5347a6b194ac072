package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.StartAnimaFragment;
import cn.ixtanix.view.fragment.UserGuideFragment;

/**
 * Leaves the start screen (message 102): the very first start shows the user guide, any later one
 * the main page.
 */
public class RedirectHandler extends Handler {
	private final StartAnimaFragment fragment;

	public RedirectHandler(StartAnimaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 102) {
			return;
		}
		MainFragmentActivity activity = (MainFragmentActivity) StartAnimaFragment.getHostActivity(fragment);
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (StartAnimaFragment.isFirst(fragment)) {
			StartAnimaFragment.getPreferences(fragment).edit().putBoolean("isFirst", false).commit();
			UserGuideFragment guide = new UserGuideFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("user_guide_from_more", false);
			guide.setArguments(bundle);
			FragmentTransaction transaction = StartAnimaFragment.fragmentManager.beginTransaction();
			AnimationUtil.startFragmentsAnimationWithFadeInFadeOut(transaction);
			transaction.add(R.id.maincontainer, guide, "userGuide");
			transaction.addToBackStack("userGuide");
			transaction.commit();
		} else {
			activity.addMainFragment();
		}
	}
}
