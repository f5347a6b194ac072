package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.amap.mapapi.core.GeoPoint;

import cn.ixtanix.model.VenueSearchResult;
import cn.ixtanix.view.activity.NearVenueActivity;
import cn.ixtanix.view.fragment.NearVenueFragment;
import cn.ixtanix.view.fragment.NearVenueSearchFragment;

/**
 * A venue found: back to the map, centred on the venue.
 */
public class VenueSearchItemClickListener implements AdapterView.OnItemClickListener {
	private final NearVenueSearchFragment fragment;

	public VenueSearchItemClickListener(NearVenueSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VenueSearchResult venue = (VenueSearchResult) parent.getItemAtPosition(position);
		if (NearVenueFragment.activity != null && NearVenueActivity.getMapController(NearVenueFragment.activity) != null) {
			NearVenueActivity.getMapController(NearVenueFragment.activity)
					.animateTo(new GeoPoint((int) (venue.Lat * 1E6), (int) (venue.Lng * 1E6)));
		}
		NearVenueSearchFragment.getSearchFragmentManager(fragment).popBackStack();
	}
}
