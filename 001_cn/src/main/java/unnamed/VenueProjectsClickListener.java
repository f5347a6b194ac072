package unnamed;

import android.os.Bundle;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.VenueDetailFragment;
import cn.ixtanix.view.fragment.VenueProjectFragment;

/**
 * The venue's shows: their list over the venue page; Back returns to it.
 */
public class VenueProjectsClickListener implements View.OnClickListener {
	private final VenueDetailFragment fragment;

	public VenueProjectsClickListener(VenueDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		VenueProjectFragment projects = new VenueProjectFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("venueId", VenueDetailFragment.getVenueId(fragment));
		bundle.putString("venueName", VenueDetailFragment.getVenue(fragment).Name);
		projects.setArguments(bundle);
		TabOneClickListener.showOver(fragment, R.id.maincontainer, projects, "venueProject");
	}
}
