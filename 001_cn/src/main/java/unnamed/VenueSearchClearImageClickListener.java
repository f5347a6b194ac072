package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NearVenueSearchFragment;

/**
 * The cross in the search bar: empties it.
 */
public class VenueSearchClearImageClickListener implements View.OnClickListener {
	private final NearVenueSearchFragment fragment;

	public VenueSearchClearImageClickListener(NearVenueSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NearVenueSearchFragment.getSearchEdit(fragment).setText("");
	}
}
