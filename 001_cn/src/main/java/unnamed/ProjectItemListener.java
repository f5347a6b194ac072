package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.R;
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.view.fragment.PopularStarProListFragment;
import cn.ixtanix.view.fragment.ProjectFragment;

/**
 * A show of the artist: the show's page, over this screen.
 */
public class ProjectItemListener implements AdapterView.OnItemClickListener {
	private final PopularStarProListFragment fragment;

	public ProjectItemListener(PopularStarProListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProjectFragment target = new ProjectFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("projectId", ((ProjectListItem) parent.getItemAtPosition(position)).i);
		target.setArguments(bundle);
		TabOneClickListener.showOver(fragment, R.id.maincontainer, target, "projectFragment");
	}
}
