/*
 * Holds the latest bus, driving and walking path in one process-wide instance; MapActivity.name()
 * reads the path that matches its route type from here. Each setter overwrites only its own kind,
 * and nothing here clears a path.
 */
package cn.ixtanix.location;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.WalkPath;

/**
 * 记录当前路线
 */
public class RoutePathManager {
    private static RoutePathManager sInstance;

    private BusPath mBusPath;
    private DrivePath mDrivePath;
    private WalkPath mWalkPath;

    /**
     * Creates the single instance lazily; the second null check inside the lock keeps two threads
     * that both saw null from each creating one.
     */
    public static RoutePathManager getInstance() {
        if (sInstance == null) {
            synchronized (RoutePathManager.class) {
                if (sInstance == null)
                    sInstance = new RoutePathManager();
            }
        }

        return sInstance;
    }

    private RoutePathManager() {
    }

    public BusPath getBusPath() {
        return mBusPath;
    }

    public void setBusPath(BusPath busPath) {
        mBusPath = busPath;
    }

    public DrivePath getDrivePath() {
        return mDrivePath;
    }

    public void setDrivePath(DrivePath drivePath) {
        mDrivePath = drivePath;
    }

    public WalkPath getWalkPath() {
        return mWalkPath;
    }

    public void setWalkPath(WalkPath walkPath) {
        mWalkPath = walkPath;
    }
}
