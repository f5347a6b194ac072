package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.os.SystemClock;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class TimeUtil {
    public static class TickCounter {
        private long start, stop;
        public void start() { start = SystemClock.elapsedRealtime(); stop = 0; }
        public void stop() { stop = SystemClock.elapsedRealtime(); }
        public long elapsedMilliseconds() { return (stop != 0 ? stop : SystemClock.elapsedRealtime()) - start; }
    }
    public static class Stopwatch {
        private final TickCounter tick = new TickCounter();
        public void start() { tick.start(); }
        public void stop() { tick.stop(); }
        public long elapsed() { return tick.elapsedMilliseconds(); }
    }
}
