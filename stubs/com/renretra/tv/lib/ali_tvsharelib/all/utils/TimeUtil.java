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
    /** The time since a start tick (ms since the epoch). */
    public static class ElapsedTimer {
        private long start = System.currentTimeMillis();
        public void setStartTick(long tick) { start = tick; }
        public long elapsedMinutes() { return (System.currentTimeMillis() - start) / 60000; }
        public long elapsedDays() { return (System.currentTimeMillis() - start) / 86400000; }
        public void stop() { }
    }
}
