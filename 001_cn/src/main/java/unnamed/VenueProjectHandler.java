package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import cn.ixtanix.model.ProjectList;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.view.fragment.VenueProjectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the venue's shows: added to its list; scrolling to the end asks for the next page.
 */
public class VenueProjectHandler extends Handler {
	private final VenueProjectFragment fragment;

	public VenueProjectHandler(VenueProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ProjectList result = msg.obj instanceof ProjectList ? (ProjectList) msg.obj : null;
		if (result == null || fragment.getActivity() == null || VenueProjectFragment.getListView(fragment) == null) {
			return;
		}
		List<ProjectListItem> projects = VenueProjectFragment.getProjects(fragment);
		if (projects == null) {
			projects = new ArrayList<ProjectListItem>();
			VenueProjectFragment.setProjects(fragment, projects);
		}
		if (result.l != null) {
			projects.addAll(result.l);
		}
		VenueProjectFragment.setCurrentPage(fragment, VenueProjectFragment.getPageIndex(fragment));
		if (VenueProjectFragment.getAdapter(fragment) == null) {
			ProjectListAdapter adapter = new ProjectListAdapter(fragment, fragment.getActivity(), projects);
			VenueProjectFragment.setAdapter(fragment, adapter);
			VenueProjectFragment.getListView(fragment).setAdapter(adapter);
		} else {
			VenueProjectFragment.getAdapter(fragment).notifyDataSetChanged();
		}
		final boolean more = projects.size() < result.t;
		VenueProjectFragment.getListView(fragment).setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean asked;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (more && !asked && total > 0 && first + visible >= total) {
					asked = true;
					VenueProjectFragment.setPageIndex(fragment, VenueProjectFragment.getPageIndex(fragment) + 1);
					VenueProjectFragment.loadProjects(fragment);
				}
			}
		});
	}
}
