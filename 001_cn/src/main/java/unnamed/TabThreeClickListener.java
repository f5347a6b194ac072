package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.MyDamaiFragment;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * Bottom tab 3: the user's own page (orders, favourites, settings) when signed in, else the sign-in
 * page, over the main page.
 */
public class TabThreeClickListener implements View.OnClickListener {
	private final MainFragmentActivity activity;

	public TabThreeClickListener(MainFragmentActivity activity) {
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
		if (SharedPreferenceUtil.isLogin(activity)) {
			transaction.add(R.id.my_damai_content, new MyDamaiFragment(), "mydamai");
			transaction.addToBackStack("mydamai");
		} else {
			UserFragment fragment = new UserFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isNeedToGoBack", false);
			fragment.setArguments(bundle);
			transaction.add(R.id.maincontainer, fragment, "user");
			transaction.addToBackStack("user");
		}
		transaction.commit();
	}
}
