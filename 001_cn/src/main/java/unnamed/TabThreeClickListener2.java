package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The show page's third tab: the venue's seat map.
 */
public class TabThreeClickListener2 implements View.OnClickListener {
	private final ProjectFragment fragment;

	public TabThreeClickListener2(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ProjectFragment.getViewPager(fragment).getAdapter() != null) {
			ProjectFragment.getViewPager(fragment).setCurrentItem(2);
		}
	}
}
