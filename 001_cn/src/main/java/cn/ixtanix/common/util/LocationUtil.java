package cn.ixtanix.common.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import cn.ixtanix.common.app.DamaiShareperfence;

public class LocationUtil {

    /**
     * The last located position the app stored (the "location" preferences that
     * DamaiShareperfence.setLocationLat/Lng write), as {longitude, latitude}, or null when none is
     * stored.
     */
    public static double[] loadLocation(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        String lat = sp.getString("location_lat", null);
        String lng = sp.getString("location_lng", null);
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(lng), Double.parseDouble(lat)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Asks the network provider for one position and stores it as loadLocation reads it; without
     * the location permission or a provider nothing is asked.
     */
    public static void requestLocationSingleUpdates(Context context) {
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                DamaiShareperfence.setLocationLat(location.getLatitude());
                DamaiShareperfence.setLocationLng(location.getLongitude());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }
}
