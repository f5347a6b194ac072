package com.renretra.tv.lib.ali_tvsharelib.all.connectivity;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.WifiUtil;

/** Stand-in for the TV share library's connectivity monitor (ali_tvsharelib), which is not here: called members only, read from the system's ConnectivityManager. */
public class ConnectivityTypeUtil {
    public static String getName(ConnectivityMgr.ConnectivityType type) { return type.name().toLowerCase(); }

    /** A wifi shows its SSID, any other type its name. */
    public static String getLabel(ConnectivityMgr.ConnectivityType type) {
        return type == ConnectivityMgr.ConnectivityType.WIFI ? WifiUtil.getSsid() : getName(type);
    }
}
