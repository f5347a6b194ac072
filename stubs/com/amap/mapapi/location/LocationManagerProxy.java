// Stand-in for the old AMap map SDK's LocationManagerProxy (com.amap.mapapi.location), outside
// code: it hands the requests to the system's LocationManager.
package com.amap.mapapi.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

public class LocationManagerProxy {
    private final LocationManager manager;

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public List<String> getProviders(boolean enabledOnly) {
        return manager.getProviders(enabledOnly);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
        manager.requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper());
    }

    public void removeUpdates(LocationListener listener) {
        manager.removeUpdates(listener);
    }
}
