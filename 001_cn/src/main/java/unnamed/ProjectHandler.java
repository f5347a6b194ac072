package unnamed;

import cn.ixtanix.model.ArtistProjectList;
import cn.ixtanix.view.fragment.PopStarFragment_New;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

import cn.ixtanix.model.ProjectList;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.view.fragment.NewShopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the shop's shows for the filters chosen: added to the list; scrolling to its end asks
 * for the next page, tapping a show opens it.
 */
public class ProjectHandler extends Handler {
	private final NewShopFragment fragment;
	/** Set instead of fragment on the star screen: a further page of its artists. */
	private final PopStarFragment_New star;

	public ProjectHandler(NewShopFragment fragment) {
		this.fragment = fragment;
		this.star = null;
	}

	public ProjectHandler(PopStarFragment_New star) {
		this.fragment = null;
		this.star = star;
	}

	@Override
	public void handleMessage(Message msg) {
		if (star != null) {
			ArtistProjectList page = (ArtistProjectList) msg.obj;
			if (page != null && page.ListArtist != null && PopStarFragment_New.getListAdapter(star) != null) {
				PopStarFragment_New.getListAdapter(star).addPage(page.ListArtist);
			}
			return;
		}
		ProjectList result = (ProjectList) msg.obj;
		if (result == null || fragment.getActivity() == null || NewShopFragment.getProjectListView(fragment) == null) {
			return;
		}
		List<ProjectListItem> projects = NewShopFragment.getProjectList(fragment);
		if (projects == null) {
			projects = new ArrayList<ProjectListItem>();
			NewShopFragment.setProjectList(fragment, projects);
		}
		if (result.l != null) {
			projects.addAll(result.l);
		}
		NewShopFragment.setPageOffset(fragment, projects.size());
		final List<ProjectListItem> shown = projects;
		if (NewShopFragment.getProjectListAdapter(fragment) == null) {
			ProjectListAdapter adapter = new ProjectListAdapter(fragment, fragment.getActivity(), projects);
			NewShopFragment.setProjectListAdapter(fragment, adapter);
			NewShopFragment.getProjectListView(fragment).setAdapter(adapter);
			NewShopFragment.getProjectListView(fragment).setOnItemClickListener((parent, view, position, id) ->
					NewShopFragment.openProjectFragment(fragment, shown.get(position).i));
		} else {
			NewShopFragment.getProjectListAdapter(fragment).notifyDataSetChanged();
		}
		final boolean more = projects.size() < result.t;
		NewShopFragment.getProjectListView(fragment).setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean asked;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (more && !asked && total > 0 && first + visible >= total) {
					asked = true;
					NewShopFragment.setPageNoValue(fragment, NewShopFragment.getPageNoValue(fragment) + 1);
					fragment.getNewNextPageData();
				}
			}
		});
	}
}
