package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.Project;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * The show arrived: it becomes the show of the page (its name in the title) and the four pages are
 * set up, the details first.
 */
public class ProjectHandler2 extends Handler {
	private final ProjectFragment fragment;

	public ProjectHandler2(ProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Project project = (Project) msg.obj;
		if (project == null || project.p == null || ProjectFragment.getViewPager(fragment) == null) {
			return;
		}
		ProjectFragment.project = project;
		((TextView) ProjectFragment.getRootView(fragment).findViewById(R.id.project_title)).setText(project.p.n);
		PageChangeAdapter pages = ProjectFragment.getPageAdapter(fragment);
		ProjectFragment.getViewPager(fragment).setAdapter(pages);
		ProjectFragment.getViewPager(fragment).setOnPageChangeListener(pages);
		ProjectFragment.setCurrentPosition(fragment, 0);
		ProjectFragment.highlightTab(fragment, 0);
	}
}
