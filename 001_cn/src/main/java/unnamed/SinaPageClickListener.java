package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.UserFragment;

/**
 * Turns remembering the Weibo account on or off (the tick shows which).
 */
public class SinaPageClickListener implements View.OnClickListener {
	private final UserFragment fragment;

	public SinaPageClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean remember = !UserFragment.getSinaRemember(fragment);
		UserFragment.setSinaRemember(fragment, remember);
		UserFragment.getSinaRememberImage(fragment).setImageResource(remember ? R.drawable.ic_business_choise : 0);
	}
}
