package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.MoreFragment;

/**
 * Bottom tab 4: the more page (settings, feedback, help, ...), over the main page.
 */
public class TabFourClickListener implements View.OnClickListener {
	private final MainFragmentActivity activity;

	public TabFourClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FragmentManager fm = MainFragmentActivity.getStaticFragmentManager();
		Fragment main = fm.findFragmentByTag("main");
		if (main == null) {
			return;
		}
		MainFragmentActivity.popAllFragmentsExceptTheBottomOne();
		FragmentTransaction transaction = fm.beginTransaction();
		AnimationUtil.startFragmentsAnimationWithFadeInFadeOut(transaction);
		transaction.hide(main);
		transaction.add(R.id.maincontainer, new MoreFragment(), "more");
		transaction.addToBackStack("more");
		transaction.commit();
	}
}
