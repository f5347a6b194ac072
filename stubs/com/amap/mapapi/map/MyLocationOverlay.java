// Stand-in for the old AMap map SDK's MyLocationOverlay (com.amap.mapapi.map), outside code: the
// device's own position on a map view, read from the platform's last known location while enabled
// (no compass or map drawing here).
package com.amap.mapapi.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.mapapi.core.GeoPoint;

public class MyLocationOverlay extends Overlay {
    private final Context context;
    private boolean myLocationEnabled;
    private boolean compassEnabled;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.context = context;
    }

    public boolean enableMyLocation() {
        myLocationEnabled = true;
        return true;
    }

    public void disableMyLocation() {
        myLocationEnabled = false;
    }

    public boolean enableCompass() {
        compassEnabled = true;
        return true;
    }

    public void disableCompass() {
        compassEnabled = false;
    }

    /** The newest known position of the device, or null when unknown or disabled. */
    public GeoPoint getMyLocation() {
        if (!myLocationEnabled) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null
                : new GeoPoint((int) (best.getLatitude() * 1E6), (int) (best.getLongitude() * 1E6));
    }
}
