package unnamed;

import android.content.Intent;
import android.view.View;

import cn.ixtanix.activity.ProjectDetailVenueDetailActivity;
import cn.ixtanix.model.Venue;
import cn.ixtanix.view.fragment.VenueDetailFragment;

/**
 * The venue's card: its page with the live pictures, the description and the address.
 */
public class VenueCardClickListener implements View.OnClickListener {
	private final VenueDetailFragment fragment;

	public VenueCardClickListener(VenueDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Venue venue = VenueDetailFragment.getVenue(fragment);
		Intent intent = new Intent(fragment.getActivity(), ProjectDetailVenueDetailActivity.class);
		intent.putExtra("venueid", VenueDetailFragment.getVenueId(fragment));
		intent.putExtra("name", venue.Name);
		intent.putExtra("address", venue.AddRess);
		intent.putExtra("lat", venue.Lat);
		intent.putExtra("lng", venue.Lng);
		fragment.startActivity(intent);
	}
}
