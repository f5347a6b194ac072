// Stand-in for the AMap location SDK (com.amap.api.location), outside code.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
