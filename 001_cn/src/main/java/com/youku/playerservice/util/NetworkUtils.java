package com.youku.playerservice.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Network and url helpers of the player service.
 */
public class NetworkUtils {
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 with none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static String getStackTrace(Exception e) {
        return Log.getStackTraceString(e);
    }

    /** An IPv4 address as it is, anything else (or nothing) as an empty string. */
    public static String normalizeIp(String ip) {
        return ip != null && ip.matches("\\d{1,3}(\\.\\d{1,3}){3}") ? ip : "";
    }

    /** A url's address and its file name (the last path part, without a query). */
    public static String[] splitUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return new String[]{"", ""};
        }
        String path = url.split("\\?")[0];
        return new String[]{url, path.substring(path.lastIndexOf('/') + 1)};
    }

    public static boolean isMasterSupported(SdkVideoInfo videoInfo) {
        return videoInfo != null && !videoInfo.isLive();
    }

    public static boolean hasExternalSubtitle(SdkVideoInfo videoInfo) {
        return videoInfo != null && !TextUtils.isEmpty(videoInfo.getMasterUrl());
    }

    public static boolean hasExternalSubtitleFor(SdkVideoInfo videoInfo, BitStream bitStream) {
        return hasExternalSubtitle(videoInfo) && (bitStream == null || TextUtils.isEmpty(bitStream.getHlsSubtitle()));
    }
}
