package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.ixtanix.activity.Venue360Activity;
import cn.ixtanix.model.Venue;
import cn.ixtanix.view.fragment.VenueDetailFragment;

/**
 * The view from the seats: the venue's 360° pictures, when it has any.
 */
public class VenueSeatClickListener implements View.OnClickListener {
	private final VenueDetailFragment fragment;

	public VenueSeatClickListener(VenueDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Venue venue = VenueDetailFragment.getVenue(fragment);
		if (venue.pic360List == null || venue.pic360List.isEmpty()) {
			Toast.makeText(fragment.getActivity(), "该场馆暂不支持360全景地图", Toast.LENGTH_SHORT).show();
			return;
		}
		// The viewer reads its pictures from a static field, set before it starts.
		Venue360Activity.pic360List = venue.pic360List;
		fragment.startActivity(new Intent(fragment.getActivity(), Venue360Activity.class));
	}
}
