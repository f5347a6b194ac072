package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;
import cn.ixtanix.model.Venue;
import cn.ixtanix.view.fragment.VenueDetailFragment;

/**
 * The venue's picture at the top: shown full screen.
 */
public class VenueImageClickListener implements View.OnClickListener {
	private final VenueDetailFragment fragment;

	public VenueImageClickListener(VenueDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Venue venue = VenueDetailFragment.getVenue(fragment);
		if (venue != null && !TextUtils.isEmpty(venue.Pic)) {
			Intent intent = new Intent(fragment.getActivity(), ZoomImageActivity.class);
			intent.putExtra("imageurl", venue.Pic);
			fragment.startActivity(intent);
		}
	}
}
