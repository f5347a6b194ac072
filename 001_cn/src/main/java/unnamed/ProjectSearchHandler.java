package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.AbsListView;

import cn.ixtanix.R;
import cn.ixtanix.model.ProjectList;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.ProjectFragment;
import cn.ixtanix.view.fragment.SearchProjectFragment;

import java.util.ArrayList;

/**
 * A page of shows found for the keyword: added to the list (the title tells how many were found);
 * scrolling to the end asks for the next page, tapping a show opens it.
 */
public class ProjectSearchHandler extends Handler {
	private final SearchProjectFragment fragment;

	public ProjectSearchHandler(SearchProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		final ProjectList result = (ProjectList) msg.obj;
		if (result == null || fragment.getActivity() == null || fragment.projectListView == null) {
			return;
		}
		if (fragment.projects == null) {
			fragment.projects = new ArrayList<ProjectListItem>();
		}
		if (result.l != null) {
			fragment.projects.addAll(result.l);
		}
		SearchProjectFragment.getTitleView(fragment).setText(
				fragment.getString(R.string.oldviews_search_count, result.t));
		if (fragment.adapter == null) {
			fragment.adapter = new ProjectAdapter(fragment.getActivity(), fragment.projects);
			fragment.projectListView.setAdapter(fragment.adapter);
			fragment.projectListView.setOnItemClickListener((parent, view, position, id) -> {
				ProjectFragment project = new ProjectFragment();
				Bundle bundle = new Bundle();
				bundle.putLong("projectId", fragment.projects.get(position).i);
				project.setArguments(bundle);
				FragmentTransaction transaction = SearchProjectFragment.getManager(fragment).beginTransaction();
				AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
				transaction.hide(fragment);
				transaction.add(R.id.maincontainer, project, "projectFragment");
				transaction.addToBackStack("projectFragment");
				transaction.commit();
			});
		} else {
			fragment.adapter.notifyDataSetChanged();
		}
		SearchProjectFragment.setOffset(fragment, fragment.projects.size());
		final boolean more = fragment.projects.size() < result.t;
		fragment.projectListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean asked;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (more && !asked && total > 0 && first + visible >= total) {
					asked = true;
					SearchProjectFragment.setPageIndex(fragment, SearchProjectFragment.getPageIndex(fragment) + 1);
					fragment.getNextPageData();
				}
			}
		});
	}
}
