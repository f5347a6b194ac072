package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.FindPwdFragment;

/**
 * Finding the password: cancel, back to signing in.
 */
public class FindPwdCancelListener implements View.OnClickListener {
	private final FindPwdFragment fragment;

	public FindPwdCancelListener(FindPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FindPwdFragment.getManager(fragment).popBackStack();
	}
}
