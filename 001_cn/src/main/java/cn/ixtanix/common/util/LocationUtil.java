package cn.ixtanix.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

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
}
