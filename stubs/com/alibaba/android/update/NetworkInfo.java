/*
 * Stand-in for the update SDK's NetworkInfo (outside code, update runtime): the current network
 * type from the system's connectivity service.
 */
package com.alibaba.android.update;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkInfo {

    public enum NetWorkType {
        NETWORK_TYPE_NONE, NETWORK_TYPE_WIFI, NETWORK_TYPE_MOBILE
    }

    public static NetWorkType a(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkType.NETWORK_TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkType.NETWORK_TYPE_WIFI : NetWorkType.NETWORK_TYPE_MOBILE;
    }
}
