package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class NetworkSettings {
    /** The system's Wi-Fi settings. */
    public static void openWifiSettings(Activity activity) { activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)); }
}
