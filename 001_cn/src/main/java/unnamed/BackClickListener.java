package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.PopStarFragment_New;

/**
 * The star screen's back button: back to the screen under it.
 */
public class BackClickListener implements View.OnClickListener {
	private final PopStarFragment_New fragment;

	public BackClickListener(PopStarFragment_New fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PopStarFragment_New.getFragmentManager3(fragment).popBackStack();
	}
}
