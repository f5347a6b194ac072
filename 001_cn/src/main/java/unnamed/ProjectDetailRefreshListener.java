package unnamed;

import cn.ixtanix.view.ProjectDetailWebView;
import cn.ixtanix.view.RefreshableView;

/**
 * Pulling the details down fetches the show again.
 */
public class ProjectDetailRefreshListener implements RefreshableView.RefreshListener {
	private final ProjectDetailWebView page;

	public ProjectDetailRefreshListener(ProjectDetailWebView page) {
		this.page = page;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		page.onRefresh(view);
	}
}
