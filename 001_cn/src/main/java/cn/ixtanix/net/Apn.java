package cn.ixtanix.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import cn.ixtanix.common.Globals;

import java.util.HashMap;
import java.util.Map;

/**
 * Device and client facts sent with every request as x-hm-* headers. init() fills them from the
 * running application; the header maps call it when it has not run yet.
 */
public class Apn {

    public static String version = "";
    public static String imei = "";
    public static String model = "";
    public static String osVersion = "";
    public static String phoneNumber = "";
    public static String APP_COMPANY = "";
    public static String X_HM_TUID = "";
    public static String conn_mode = "";

    private static boolean inited;

    public static synchronized void init() {
        Context context = Globals.getApplication();
        model = Build.MODEL == null ? "" : Build.MODEL;
        osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                version = "";
            }
            try {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                imei = androidId == null ? "" : androidId;
            } catch (Exception e) {
                imei = "";
            }
            conn_mode = getConnMode(context);
        }
        inited = true;
    }

    private static String getConnMode(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "Damai/<version> (Android <os>; <model>)".
     */
    public static String getUserAgent() {
        if (!inited) {
            init();
        }
        return "Damai/" + version + " (Android " + osVersion + "; " + model + ")";
    }

    public static String getDamaiUA() {
        return getUserAgent();
    }

    /**
     * The x-hm-* header set, plus Accept-Encoding: gzip. A new map each call, so callers may add
     * to it.
     */
    public static Map<String, String> getHeads() {
        if (!inited) {
            init();
        }
        Map<String, String> heads = new HashMap<>();
        heads.put("x-hm-version", version);
        heads.put("x-hm-imei", imei);
        heads.put("x-hm-model", model);
        heads.put("x-hm-os-version", osVersion);
        heads.put("x-hm-tuid", X_HM_TUID);
        heads.put("x-hm-connmode", conn_mode);
        heads.put("x-hm-company", APP_COMPANY);
        heads.put("Accept-Encoding", "gzip");
        return heads;
    }

    /**
     * The headers of an mtop call: the x-hm-* set with its empty values and the gzip entry left
     * out.
     */
    public static Map<String, String> getCommonHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, String> entry : getHeads().entrySet()) {
            String value = entry.getValue();
            if (value != null && value.length() > 0 && !"gzip".equals(value)) {
                headers.put(entry.getKey(), value);
            }
        }
        return headers;
    }
}
