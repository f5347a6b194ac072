package unnamed;

import android.view.View;

import cn.ixtanix.view.ProjectDetailWebView;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The details' "arrangement" button: the show's sessions and prices, to buy tickets of one.
 */
public class ProjectDetailArrangeClickListener implements View.OnClickListener {
	private final ProjectDetailWebView page;

	public ProjectDetailArrangeClickListener(ProjectDetailWebView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ProjectFragment fragment = (ProjectFragment) ProjectDetailWebView.getFragmentManager(page)
				.findFragmentByTag("projectFragment");
		if (fragment != null) {
			ProjectFragment.getTicketHandler(fragment).sendEmptyMessage(0);
		}
	}
}
