// Stand-in for the AMap location SDK (com.amap.api.location), outside code. As in the older SDK it
// is also an android.location.LocationListener; a plain Location fix is not reported through it.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}
