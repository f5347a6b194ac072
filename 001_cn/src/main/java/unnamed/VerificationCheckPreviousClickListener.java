package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.VerificationCheckFragment;

/**
 * The entry code screen's back button.
 */
public class VerificationCheckPreviousClickListener implements View.OnClickListener {
	private final VerificationCheckFragment fragment;

	public VerificationCheckPreviousClickListener(VerificationCheckFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.fragmentManager.popBackStack();
	}
}
