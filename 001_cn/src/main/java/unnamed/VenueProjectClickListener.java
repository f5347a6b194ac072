package unnamed;

import android.view.View;

import cn.ixtanix.view.fragment.VenueProjectFragment;

/**
 * The venue's show list's back button: back to the screen under it.
 */
public class VenueProjectClickListener implements View.OnClickListener {
	private final VenueProjectFragment fragment;

	public VenueProjectClickListener(VenueProjectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getFragmentManager() != null) {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
