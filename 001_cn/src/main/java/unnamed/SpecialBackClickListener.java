package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.SpecialActivityFragment;

/**
 * The activity list's back button: back to the screen under it.
 */
public class SpecialBackClickListener implements View.OnClickListener {
	private final SpecialActivityFragment fragment;

	public SpecialBackClickListener(SpecialActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getFragmentManager() != null) {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
