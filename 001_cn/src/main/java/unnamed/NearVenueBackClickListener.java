package unnamed;

import android.view.View;

import cn.ixtanix.view.activity.NearVenueActivity;
import cn.ixtanix.view.fragment.NearVenueFragment;

/**
 * Back from the nearby venues (the map's own button, or the search bar's).
 */
public class NearVenueBackClickListener implements View.OnClickListener {
	private final NearVenueActivity activity;
	private final NearVenueFragment fragment;

	public NearVenueBackClickListener(NearVenueActivity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	public NearVenueBackClickListener(NearVenueFragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (activity != null) {
			activity.onBackPressed();
		} else {
			fragment.getFragmentManager().popBackStack();
		}
	}
}
