package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.VenueDetailFragment;

/**
 * The venue page's back button: back to the screen under it.
 */
public class VenueBackClickListener implements View.OnClickListener {
	private final VenueDetailFragment fragment;

	public VenueBackClickListener(VenueDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		VenueDetailFragment.getHostFragmentManager(fragment).popBackStack();
	}
}
