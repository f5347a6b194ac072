package unnamed;

import android.view.View;

import cn.ixtanix.view.ProjectDetailWebView;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The details' "buy" button: buying tickets of the show (through the show page's ticket handler).
 */
public class ProjectDetailBuyClickListener implements View.OnClickListener {
	private final ProjectDetailWebView page;

	public ProjectDetailBuyClickListener(ProjectDetailWebView page) {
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
