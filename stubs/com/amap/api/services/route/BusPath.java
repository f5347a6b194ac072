// Stand-in for the AMap search SDK (com.amap.api.services), outside code: a bus route, as its steps.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusPath implements Parcelable {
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

    /** Older screens hand a path to the map in an intent's extras, within the process. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(distance);
        dest.writeLong(duration);
    }
}
