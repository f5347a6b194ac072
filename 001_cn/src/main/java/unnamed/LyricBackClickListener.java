package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.StarLyricFragment;

/**
 * The lyrics shows' back button.
 */
public class LyricBackClickListener implements View.OnClickListener {
	private final StarLyricFragment fragment;

	public LyricBackClickListener(StarLyricFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
