package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.FindPwdFragment;

/**
 * Finding the password: the back button.
 */
public class FindPwdBackListener implements View.OnClickListener {
	private final FindPwdFragment fragment;

	public FindPwdBackListener(FindPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FindPwdFragment.getManager(fragment).popBackStack();
	}
}
