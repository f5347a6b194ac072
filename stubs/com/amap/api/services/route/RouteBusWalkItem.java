// Stand-in for the AMap search SDK (com.amap.api.services), outside code: the walk of a bus route's step.
package com.amap.api.services.route;

public class RouteBusWalkItem {
    private final float distance;

    public RouteBusWalkItem(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
