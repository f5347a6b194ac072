package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NearVenueSearchFragment;

/**
 * Back from the venues found to the map (set first, then replaced by VenueSearchBackClickListener).
 */
public class VenueSearchInitialBackClickListener implements View.OnClickListener {
	private final NearVenueSearchFragment fragment;

	public VenueSearchInitialBackClickListener(NearVenueSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NearVenueSearchFragment.getSearchFragmentManager(fragment).popBackStack();
	}
}
