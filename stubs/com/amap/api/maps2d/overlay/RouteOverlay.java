// Stand-in for the AMap 2D map SDK's route overlays (com.amap.api.maps2d.overlay), outside code:
// a route shows as its start and end markers, and zoomToSpan centres the camera between them.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    private final AMap map;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<Marker> markers = new ArrayList<>();

    RouteOverlay(AMap map, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.start = start;
        this.end = end;
    }

    public void addToMap() {
        markers.add(map.addMarker(new MarkerOptions().position(new LatLng(start.getLatitude(), start.getLongitude()))));
        markers.add(map.addMarker(new MarkerOptions().position(new LatLng(end.getLatitude(), end.getLongitude()))));
    }

    public void removeFromMap() {
        map.getMapScreenMarkers().removeAll(markers);
        markers.clear();
    }

    public void zoomToSpan() {
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((start.getLatitude() + end.getLatitude()) / 2,
                (start.getLongitude() + end.getLongitude()) / 2)));
    }
}
