package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.LyricDetailFragment;

/**
 * A song's lyrics: the back button.
 */
public class LyricDetailLeftClickListener implements View.OnClickListener {
	private final LyricDetailFragment fragment;

	public LyricDetailLeftClickListener(LyricDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
