package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.R;
import cn.ixtanix.model.Artist;
import cn.ixtanix.ui.util.FragmentFlagNameList;
import cn.ixtanix.view.fragment.ArtistAddSearchFragment;
import cn.ixtanix.view.fragment.ArtistDetailFragment;
import cn.ixtanix.view.fragment.PopStarFragment_New;
import cn.ixtanix.view.fragment.PopularStarProListFragment;

/**
 * An artist in a list: on the star screen, the artist's page; in the artist search, the artist's
 * shows.
 */
public class ArtistItemClickListener implements AdapterView.OnItemClickListener {
	private final Fragment fragment;

	public ArtistItemClickListener(PopStarFragment_New fragment) {
		this.fragment = fragment;
	}

	public ArtistItemClickListener(ArtistAddSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Artist artist = (Artist) parent.getItemAtPosition(position);
		Bundle bundle = new Bundle();
		if (fragment instanceof ArtistAddSearchFragment) {
			ArtistAddSearchFragment.currentCollectionProjects = artist.PorjList;
			PopularStarProListFragment target = new PopularStarProListFragment();
			bundle.putString("from", "ArtistAddSearchFragment");
			bundle.putString("artist_name", artist.Name);
			target.setArguments(bundle);
			TabOneClickListener.showOver(fragment, R.id.maincontainer, target, FragmentFlagNameList.POPULAR_STAR_PRO_LIST);
		} else {
			ArtistDetailFragment target = new ArtistDetailFragment();
			bundle.putLong("artist_id", artist.ArtistID);
			bundle.putString("from", "PopStarFragment_New");
			target.setArguments(bundle);
			TabOneClickListener.showOver(fragment, R.id.maincontainer, target, FragmentFlagNameList.ARTISTDETAILFRAGMENT);
		}
	}
}
