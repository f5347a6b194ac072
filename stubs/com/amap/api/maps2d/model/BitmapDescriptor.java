// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), outside code: a marker icon.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
