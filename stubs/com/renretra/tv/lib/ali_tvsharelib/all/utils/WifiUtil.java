package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.renretra.tv.lib.ali_tvsharelib.LibContext;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class WifiUtil {
    public static String getSsid() {
        WifiManager wm = (WifiManager) LibContext.get().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? "" : info.getSSID();
    }
}
