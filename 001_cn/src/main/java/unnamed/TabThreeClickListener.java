package unnamed;

import android.os.Bundle;
import android.view.View;

import cn.ixtanix.R;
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
		if (SharedPreferenceUtil.isLogin(activity)) {
			TabOneClickListener.showOverMain(R.id.my_damai_content, new MyDamaiFragment(), "mydamai");
		} else {
			UserFragment fragment = new UserFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isNeedToGoBack", false);
			fragment.setArguments(bundle);
			TabOneClickListener.showOverMain(R.id.maincontainer, fragment, "user");
		}
	}
}
