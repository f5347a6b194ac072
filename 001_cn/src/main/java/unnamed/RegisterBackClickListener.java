package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.RegisterFragment;

/**
 * Registering: the back button.
 */
public class RegisterBackClickListener implements View.OnClickListener {
	private final RegisterFragment fragment;

	public RegisterBackClickListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		RegisterFragment.getHostFragmentManager(fragment).popBackStack();
	}
}
