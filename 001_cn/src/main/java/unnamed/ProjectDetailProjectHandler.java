package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.model.Project;
import cn.ixtanix.view.ProjectDetailWebView;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The show fetched again (after a pull to refresh): its facts are shown anew and the pull ends.
 */
public class ProjectDetailProjectHandler extends Handler {
	private final ProjectDetailWebView page;

	public ProjectDetailProjectHandler(ProjectDetailWebView page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ProjectDetailWebView.mPullRefreshScrollView != null) {
			ProjectDetailWebView.mPullRefreshScrollView.onRefreshComplete();
		}
		Project project = (Project) msg.obj;
		if (project == null || project.p == null) {
			return;
		}
		ProjectFragment.project = project;
		ProjectDetailWebView.setProject(page, project);
		ProjectDetailWebView.refreshInfo(page);
	}
}
