package unnamed;

import com.amap.mapapi.core.GeoPoint;

import cn.ixtanix.controller.CommonController;
import cn.ixtanix.view.activity.NearVenueActivity;

/**
 * Waits for the user's position (asking again each second), centres the map on it and, the first
 * time, asks for the venues near it.
 */
public class LocationRunnable implements Runnable {
	private final NearVenueActivity activity;

	public LocationRunnable(NearVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || NearVenueActivity.mylocationOver == null) {
			return;
		}
		GeoPoint point = NearVenueActivity.mylocationOver.getMyLocation();
		if (point == null) {
			NearVenueActivity.getMainHandler(activity).postDelayed(this, 1000);
			return;
		}
		NearVenueActivity.mypoint = point;
		activity.latitude = point.getLatitudeE6() / 1E6;
		activity.longitude = point.getLongitudeE6() / 1E6;
		NearVenueActivity.getMapController(activity).animateTo(point);
		if (NearVenueActivity.getNeedsInit(activity)) {
			NearVenueActivity.clearNeedsInit(activity);
			CommonController.getInstance().getNearVenueList(activity.latitude, activity.longitude, activity,
					NearVenueActivity.getUiHandler(activity));
		}
	}
}
