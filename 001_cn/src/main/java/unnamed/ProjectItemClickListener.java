package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.R;
import cn.ixtanix.model.Artist;
import cn.ixtanix.ui.util.FragmentFlagNameList;
import cn.ixtanix.view.fragment.PopStarFragment_New;
import cn.ixtanix.view.fragment.PopularStarProListFragment;
import cn.ixtanix.view.fragment.ProjectFragment;
import cn.ixtanix.view.fragment.VenueProjectFragment;
import cn.ixtanix.model.ProjectListItem;

/**
 * A star on the first page: that star's shows, over this screen.
 */
public class ProjectItemClickListener implements AdapterView.OnItemClickListener {
	private final PopStarFragment_New fragment;
	/** Set instead of fragment on a venue's show list: the show's project page, over it. */
	private final VenueProjectFragment venue;

	public ProjectItemClickListener(PopStarFragment_New fragment) {
		this.fragment = fragment;
		this.venue = null;
	}

	public ProjectItemClickListener(VenueProjectFragment venue) {
		this.fragment = null;
		this.venue = venue;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (venue != null) {
			ProjectFragment target = new ProjectFragment();
			Bundle bundle = new Bundle();
			bundle.putLong("projectId", ((ProjectListItem) parent.getItemAtPosition(position)).i);
			target.setArguments(bundle);
			TabOneClickListener.showOver(venue, R.id.maincontainer, target, "projectFragment");
			return;
		}
		Artist artist = (Artist) parent.getItemAtPosition(position);
		PopStarFragment_New.currentCollectionProjects = artist.PorjList;
		PopularStarProListFragment target = new PopularStarProListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("artist_name", artist.Name);
		target.setArguments(bundle);
		TabOneClickListener.showOver(fragment, R.id.maincontainer, target, FragmentFlagNameList.POPULAR_STAR_PRO_LIST);
	}
}
