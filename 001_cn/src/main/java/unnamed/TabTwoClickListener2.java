package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The show page's second tab: the venue.
 */
public class TabTwoClickListener2 implements View.OnClickListener {
	private final ProjectFragment fragment;

	public TabTwoClickListener2(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ProjectFragment.getViewPager(fragment).getAdapter() != null) {
			ProjectFragment.getViewPager(fragment).setCurrentItem(1);
		}
	}
}
