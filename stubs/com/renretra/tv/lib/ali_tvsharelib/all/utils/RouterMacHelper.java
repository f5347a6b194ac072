package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.renretra.tv.lib.ali_tvsharelib.LibContext;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class RouterMacHelper {
    private static final RouterMacHelper INSTANCE = new RouterMacHelper();
    public static RouterMacHelper getInstance() { return INSTANCE; }
    /** The access point's BSSID while the wifi named ssid is connected, else empty. */
    public String getMac(String ssid) {
        WifiManager wm = (WifiManager) LibContext.get().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info != null && info.getBSSID() != null && String.valueOf(ssid).equals(info.getSSID()) ? info.getBSSID() : "";
    }
}
