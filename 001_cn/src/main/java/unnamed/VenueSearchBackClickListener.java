package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NearVenueSearchFragment;

/**
 * Back from the venues found to the map.
 */
public class VenueSearchBackClickListener implements View.OnClickListener {
	private final NearVenueSearchFragment fragment;

	public VenueSearchBackClickListener(NearVenueSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NearVenueSearchFragment.getSearchFragmentManager(fragment).popBackStack();
	}
}
