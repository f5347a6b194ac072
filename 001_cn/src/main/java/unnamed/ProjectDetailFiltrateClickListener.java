package unnamed;

import android.view.View;

import cn.ixtanix.view.ProjectDetailWebView;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The details' "choose seats" button: turns the show page to the venue's seat map.
 */
public class ProjectDetailFiltrateClickListener implements View.OnClickListener {
	private final ProjectDetailWebView page;

	public ProjectDetailFiltrateClickListener(ProjectDetailWebView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ProjectFragment fragment = (ProjectFragment) ProjectDetailWebView.getFragmentManager(page)
				.findFragmentByTag("projectFragment");
		if (fragment != null) {
			ProjectFragment.getLocalHandler(fragment).sendEmptyMessage(2);
		}
	}
}
