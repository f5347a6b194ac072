package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.ixtanix.model.Venue;
import cn.ixtanix.view.fragment.VenueDetailFragment;

/**
 * The venue's map: opened by a map app at the venue's place; without one, the user is told to
 * install one.
 */
public class VenueMapClickListener implements View.OnClickListener {
	private final VenueDetailFragment fragment;

	public VenueMapClickListener(VenueDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Venue venue = VenueDetailFragment.getVenue(fragment);
		try {
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + venue.Lat + "," + venue.Lng)));
		} catch (Exception e) {
			Toast.makeText(fragment.getActivity(), "请安装地图软件查看", Toast.LENGTH_SHORT).show();
		}
	}
}
