package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * The sign-in page's main button: signs in with the page shown (account or Weibo).
 */
public class LoginClickListener implements View.OnClickListener {
	private final UserFragment fragment;

	public LoginClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) fragment.getView()
				.findViewById(R.id.user_page_viewpager);
		if (pager != null && pager.getCurrentItem() == 1) {
			new SinaSubmitClickListener(fragment).onClick(v);
		} else {
			new DamaiSubmitClickListener(fragment).onClick(v);
		}
	}
}
