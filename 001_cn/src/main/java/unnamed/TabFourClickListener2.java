package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The show page's fourth tab: questions about the show and their answers.
 */
public class TabFourClickListener2 implements View.OnClickListener {
	private final ProjectFragment fragment;

	public TabFourClickListener2(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ProjectFragment.getViewPager(fragment).getAdapter() != null) {
			ProjectFragment.getViewPager(fragment).setCurrentItem(3);
		}
	}
}
