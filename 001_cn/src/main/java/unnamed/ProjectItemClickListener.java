package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.R;
import cn.ixtanix.model.Artist;
import cn.ixtanix.ui.util.FragmentFlagNameList;
import cn.ixtanix.view.fragment.PopStarFragment_New;
import cn.ixtanix.view.fragment.PopularStarProListFragment;

/**
 * A star on the first page: that star's shows, over this screen.
 */
public class ProjectItemClickListener implements AdapterView.OnItemClickListener {
	private final PopStarFragment_New fragment;

	public ProjectItemClickListener(PopStarFragment_New fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Artist artist = (Artist) parent.getItemAtPosition(position);
		PopStarFragment_New.currentCollectionProjects = artist.PorjList;
		PopularStarProListFragment target = new PopularStarProListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("artist_name", artist.Name);
		target.setArguments(bundle);
		TabOneClickListener.showOver(fragment, R.id.maincontainer, target, FragmentFlagNameList.POPULAR_STAR_PRO_LIST);
	}
}
