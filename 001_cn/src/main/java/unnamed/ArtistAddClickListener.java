package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.PopularStarProListFragment;

/**
 * The back button of an artist's shows: back to the screen under it.
 */
public class ArtistAddClickListener implements View.OnClickListener {
	private final PopularStarProListFragment fragment;

	public ArtistAddClickListener(PopularStarProListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.fragmentManager.popBackStack();
	}
}
