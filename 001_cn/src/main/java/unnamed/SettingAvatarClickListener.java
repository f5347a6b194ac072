package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.fragment.Setting_fragment;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * The settings screen's avatar: signed in, it fetches the user's picture (answered on the
 * settings handler); signed out, it opens the sign-in page, which comes back here.
 */
public class SettingAvatarClickListener implements View.OnClickListener {
	private final Setting_fragment fragment;

	public SettingAvatarClickListener(Setting_fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (SharedPreferenceUtil.isLogin(fragment.getActivity())) {
			UserController.getInstance().getUserData(SharedPreferenceUtil.getLoginKey(fragment.getActivity()),
					fragment.getActivity(), fragment.settingHandler);
			return;
		}
		UserFragment login = new UserFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isNeedToGoBack", true);
		login.setArguments(bundle);
		FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.maincontainer, login, "user");
		transaction.addToBackStack("user");
		transaction.commit();
	}
}
