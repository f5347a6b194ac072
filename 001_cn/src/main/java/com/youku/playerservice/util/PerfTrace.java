package com.youku.playerservice.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logs how long each named step took, from begin to end.
 */
public class PerfTrace {
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    public static void begin(String name) {
        STARTS.put(name, SystemClock.elapsedRealtime());
    }

    public static void end(String name) {
        Long start = STARTS.remove(name);
        if (start != null) {
            Log.v("PerfTrace", name + " cost " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
