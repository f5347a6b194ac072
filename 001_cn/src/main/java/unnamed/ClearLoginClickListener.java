package unnamed;

import android.view.View;

import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.activity.MainFragmentActivity;
import cn.ixtanix.view.fragment.MyDamaiFragment;

/**
 * The user page's sign-out: forgets the login and goes back to the main page.
 */
public class ClearLoginClickListener implements View.OnClickListener {
	private final MyDamaiFragment fragment;

	public ClearLoginClickListener(MyDamaiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MyDamaiFragment.getUserPrefs(fragment).edit().putBoolean("isLogin", false).putString("loginkey", null).commit();
		SharedPreferenceUtil.setLoginKey(null);
		MainFragmentActivity.popAllFragmentsExceptTheBottomOne();
	}
}
