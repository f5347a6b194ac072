/*
 * Reports whether location can be used: the GPS provider must be enabled and the app must hold
 * coarse or fine location permission. The GPS test runs first, and both helpers turn their caught
 * exceptions into false.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.util;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Process;
import android.support.v4.content.PermissionChecker;

/**
 * 定位权限判断工具类
 *
 */

public class LocationPermissionUtil {

    private static final String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 判断定位权限是否被打开（需 GPS 已开启且拥有任一定位权限）
     */
    public static boolean hasLocationPermission(Context context) {
        // Because of short-circuiting, permissions are never queried while GPS is off, and fine is
        // only checked when coarse is denied.
        return (hasOpenedGps(context) && (checkPermission(context, LOCATION_PERMISSION[0]) || checkPermission(context, LOCATION_PERMISSION[1])));
    }

    /**
     * 判断 GPS 是否开启
     */
    private  static boolean hasOpenedGps(Context context){
        boolean isGpsOpened = false;
        LocationManager locationManager;
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            //noinspection ConstantConditions
            isGpsOpened = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (IllegalArgumentException e) {
        }
        // A caught IllegalArgumentException leaves isGpsOpened at false.
        return isGpsOpened;
    }

    /**
     * 检测是否有该权限
     */
    private static boolean checkPermission(Context context, String permission) {
        try {
            // Checks against this process's own pid, uid and package, so the answer is for the
            // running app.
            return PermissionChecker.checkPermission(context, permission, Process.myPid(), Process.myUid(),
                    context.getPackageName()) == PermissionChecker.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }
}
