package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.model.NearVenue;
import cn.ixtanix.model.NearVenueResult;
import cn.ixtanix.view.activity.NearVenueActivity;

import java.util.List;

/**
 * The venues near the user: laid over the map and listed in a popup over it.
 */
public class NearVenueHandler extends Handler {
	private final NearVenueActivity activity;

	public NearVenueHandler(NearVenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		NearVenueResult result = (NearVenueResult) msg.obj;
		if (result == null || result.hotspots == null || activity.isFinishing()) {
			return;
		}
		List<VenueItem> venues = NearVenueActivity.getVenues(activity);
		NearVenueActivity.getMapView(activity).getOverlays().removeAll(venues);
		venues.clear();
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(0xFFFFFFFF);
		for (NearVenue venue : result.hotspots) {
			VenueItem item = new VenueItem(venue);
			venues.add(item);
			TextView row = new TextView(activity);
			row.setPadding(16, 12, 16, 12);
			row.setTextColor(0xFF333333);
			row.setText(venue.venname + "（" + venue.sum + "场演出）");
			container.addView(row);
		}
		NearVenueActivity.getMapView(activity).getOverlays().addAll(venues);
		if (venues.isEmpty()) {
			return;
		}
		NearVenueActivity.getMapController(activity).animateTo(venues.get(0).point);
		NearVenueActivity.setPopupContainer(activity, container);
		NearVenueActivity.setPopupLayout(activity, container);
		NearVenueActivity.showPopup(activity, NearVenueActivity.getMapView(activity), venues.size());
	}
}
