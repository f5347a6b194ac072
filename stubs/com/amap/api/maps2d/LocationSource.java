// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), outside code: the source the map asks
// for the user's position once its location layer is on.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
