// Stand-in for the AMap search SDK (com.amap.api.services), outside code: a bus route, as its steps.
package com.amap.api.services.route;

import java.util.List;

public class BusPath {
    private final List<BusStep> steps;

    private float distance;
    private long duration;

    public BusPath(List<BusStep> steps) {
        this.steps = steps;
    }

    public BusPath(List<BusStep> steps, float distance, long duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public List<BusStep> getSteps() {
        return steps;
    }
}
