// Stand-in for the old AMap map SDK's MapController (com.amap.mapapi.map), outside code: keeps the
// centre and zoom level of its map view.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {
    private GeoPoint center;
    private int zoom;

    public int setZoom(int level) {
        zoom = level;
        return zoom;
    }

    public void setCenter(GeoPoint point) {
        center = point;
    }

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public GeoPoint getCenter() {
        return center;
    }
}
