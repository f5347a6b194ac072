package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.NearVenueFragment;

/**
 * Shows the search button.
 */
public class NearVenueShowSearchRunnable implements Runnable {
	private final NearVenueFragment fragment;

	public NearVenueShowSearchRunnable(NearVenueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (NearVenueFragment.getSearchButton(fragment) != null) {
			NearVenueFragment.getSearchButton(fragment).setVisibility(View.VISIBLE);
		}
	}
}
