package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.LyricListFragment;

/**
 * A show's songs: the back button.
 */
public class LyricListLeftClickListener implements View.OnClickListener {
	private final LyricListFragment fragment;

	public LyricListLeftClickListener(LyricListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
