package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.ixtanix.model.Venue;
import cn.ixtanix.view.activity.ProjectVenueActivity;
import cn.ixtanix.view.fragment.VenueDetailFragment;

import com.amap.mapapi.core.GeoPoint;

/**
 * The venue arrived: its description is shown and the map is centred on it. On the venue page: its
 * name, address and picture are shown, and its buttons start to work.
 */
public class VenueDetailHandler extends Handler {
	private ProjectVenueActivity venueActivity;
	private VenueDetailFragment venueFragment;

	public VenueDetailHandler(ProjectVenueActivity activity) {
		this.venueActivity = activity;
	}

	public VenueDetailHandler(VenueDetailFragment fragment) {
		this.venueFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Venue venue = (Venue) msg.obj;
		if (venue == null) {
			return;
		}
		if (venueFragment != null) {
			showVenue(venue);
			return;
		}
		ProjectVenueActivity.setVenue(venueActivity, venue);
		ProjectVenueActivity.showVenueName(venueActivity);
		if (ProjectVenueActivity.getMapController(venueActivity) != null) {
			ProjectVenueActivity.getMapController(venueActivity).animateTo(
					new GeoPoint((int) (venue.Lat * 1e6), (int) (venue.Lng * 1e6)));
		}
	}

	private void showVenue(Venue venue) {
		VenueDetailFragment.setVenue(venueFragment, venue);
		VenueDetailFragment.getTitleText(venueFragment).setText(venue.Name);
		VenueDetailFragment.getAddressText(venueFragment).setText(venue.AddRess);
		if (!TextUtils.isEmpty(venue.Pic)) {
			VenueDetailFragment.getVenueImage(venueFragment).setTag(venue.Pic);
			VenueDetailFragment.getImageChecker(venueFragment).doTask(VenueDetailFragment.getVenueImage(venueFragment));
		}
		VenueDetailFragment.getContainer(venueFragment).setVisibility(View.VISIBLE);
		VenueDetailFragment.bindClickListeners(venueFragment, VenueDetailFragment.getRootView(venueFragment));
	}
}
