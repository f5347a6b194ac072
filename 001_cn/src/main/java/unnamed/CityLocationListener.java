package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import cn.ixtanix.view.fragment.CityChooseFragment;

/**
 * The first fix of the device's place: stops listening and looks up (off the main thread) which
 * city it is in.
 */
public class CityLocationListener implements LocationListener {
	private final CityChooseFragment fragment;

	public CityLocationListener(CityChooseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationChanged(final Location location) {
		if (CityChooseFragment.getLocationManager(fragment) != null) {
			CityChooseFragment.getLocationManager(fragment).removeUpdates(this);
		}
		new Thread(() -> CityChooseFragment.geocodeLocation(fragment, location.getLatitude(),
				location.getLongitude())).start();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
