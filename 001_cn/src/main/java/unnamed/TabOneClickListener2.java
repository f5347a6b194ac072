package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The show page's first tab: the show's details.
 */
public class TabOneClickListener2 implements View.OnClickListener {
	private final ProjectFragment fragment;

	public TabOneClickListener2(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ProjectFragment.getViewPager(fragment).getAdapter() != null) {
			ProjectFragment.getViewPager(fragment).setCurrentItem(0);
		}
	}
}
