package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.UserFragment;

/**
 * Skips signing in: back to the screen that asked for it.
 */
public class SkipClickListener implements View.OnClickListener {
	private final UserFragment fragment;

	public SkipClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		UserFragment.getHostFragmentManager(fragment).popBackStack();
	}
}
