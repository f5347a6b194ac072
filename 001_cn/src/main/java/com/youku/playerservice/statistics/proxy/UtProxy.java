package com.youku.playerservice.statistics.proxy;

import android.util.Log;

import java.util.Map;

/**
 * Sends the player service's custom analytics events; they go to the system log.
 */
public class UtProxy {
    private static final UtProxy INSTANCE = new UtProxy();

    public static UtProxy getInstance() {
        return INSTANCE;
    }

    public void trackCustomEvent(String page, String eventId, String arg1, String arg2, long duration, Map<String, String> args) {
        Log.d("UtProxy", page + " " + eventId + " " + arg1 + " " + arg2 + " " + args);
    }
}
