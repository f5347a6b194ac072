// Stand-in for the AMap search SDK (com.amap.api.services), outside code: route planning. There is
// no road or transit data here, so a drive or walk search answers one straight path between the
// two points (distance over the earth's surface, time at a plain speed); a bus search finds no
// line. Answers come on the main thread with the SDK's success code: 1000, or 0 for the older SDK.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final int SUCCESS = 1000;
    /** The older SDK, whose listeners have no ride answer, reported success as 0. */
    private static final int OLDER_SUCCESS = 0;
    private static final float DRIVE_SPEED = 30 / 3.6f;
    private static final float WALK_SPEED = 1.2f;

    /** Route modes older screens name; the stand-in plans every mode alike. */
    public static final int BusDefault = 0;
    public static final int DrivingSaveMoney = 1;
    public static final int WalkDefault = 0;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;
    private int mSuccess = SUCCESS;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        /** Older listeners have no ride answer; the stand-in plans no ride route. */
        default void onRideRouteSearched(RideRouteResult result, int errorCode) {
        }
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
        mSuccess = listener != null && answersRides(listener.getClass()) ? SUCCESS : OLDER_SUCCESS;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final BusRouteResult result = new BusRouteResult(new ArrayList<BusPath>());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onBusRouteSearched(result, mSuccess);
                }
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        float distance = distance(query.fromAndTo);
        List<DrivePath> paths = new ArrayList<>();
        if (distance >= 0) {
            paths.add(new DrivePath(Collections.singletonList(new DriveStep("直行到达终点", "直行")),
                    distance, (long) (distance / DRIVE_SPEED)));
        }
        final DriveRouteResult result = new DriveRouteResult(paths);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDriveRouteSearched(result, mSuccess);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        float distance = distance(query.fromAndTo);
        List<WalkPath> paths = new ArrayList<>();
        if (distance >= 0) {
            paths.add(new WalkPath(Collections.singletonList(new WalkStep("直行到达终点", "直行")),
                    distance, (long) (distance / WALK_SPEED)));
        }
        final WalkRouteResult result = new WalkRouteResult(paths);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onWalkRouteSearched(result, mSuccess);
                }
            }
        });
    }

    private static boolean answersRides(Class<?> type) {
        try {
            return type.getMethod("onRideRouteSearched", RideRouteResult.class, int.class).getDeclaringClass() != OnRouteSearchListener.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** Metres between the two points over the earth's surface; -1 when a point is missing. */
    private static float distance(FromAndTo fromAndTo) {
        if (fromAndTo == null || fromAndTo.from == null || fromAndTo.to == null) {
            return -1;
        }
        double lat1 = Math.toRadians(fromAndTo.from.getLatitude());
        double lat2 = Math.toRadians(fromAndTo.to.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(fromAndTo.to.getLongitude() - fromAndTo.from.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (float) (6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
