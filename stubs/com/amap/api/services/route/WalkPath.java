// Stand-in for the AMap search SDK (com.amap.api.services), outside code: a walk route, as its steps.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final List<WalkStep> steps;

    private float distance;
    private long duration;

    public WalkPath(List<WalkStep> steps) {
        this.steps = steps;
    }

    public WalkPath(List<WalkStep> steps, float distance, long duration) {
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

    public List<WalkStep> getSteps() {
        return steps;
    }
}
