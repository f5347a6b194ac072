package unnamed;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.Overlay;

import cn.ixtanix.model.NearVenue;

/**
 * A venue near the user, laid over the map at its place.
 */
public class VenueItem extends Overlay {
	public final NearVenue venue;
	public final GeoPoint point;

	public VenueItem(NearVenue venue) {
		this.venue = venue;
		this.point = new GeoPoint((int) (venue.lat * 1E6), (int) (venue.lng * 1E6));
	}
}
