package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.NewShopFragment;

/**
 * Bottom tab 2: the shows of the chosen city by category, over the main page.
 */
public class TabTwoClickListener implements View.OnClickListener {
	private final MainFragmentActivity activity;

	public TabTwoClickListener(MainFragmentActivity activity) {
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
		transaction.add(R.id.maincontainer, new NewShopFragment(), "shop");
		transaction.addToBackStack("shop");
		transaction.commit();
	}
}
