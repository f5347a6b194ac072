package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.model.Venue;
import cn.ixtanix.view.activity.ProjectVenueActivity;

import com.amap.mapapi.core.GeoPoint;

/**
 * The venue arrived: its description is shown and the map is centred on it.
 */
public class VenueDetailHandler extends Handler {
	private ProjectVenueActivity venueActivity;

	public VenueDetailHandler(ProjectVenueActivity activity) {
		this.venueActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Venue venue = (Venue) msg.obj;
		if (venue == null) {
			return;
		}
		ProjectVenueActivity.setVenue(venueActivity, venue);
		ProjectVenueActivity.showVenueName(venueActivity);
		if (ProjectVenueActivity.getMapController(venueActivity) != null) {
			ProjectVenueActivity.getMapController(venueActivity).animateTo(
					new GeoPoint((int) (venue.Lat * 1e6), (int) (venue.Lng * 1e6)));
		}
	}
}
