package com.youku.playerservice.statistics;

import android.os.SystemClock;

/**
 * Times the steps of one play: the play-info request and the player's preparing.
 */
public class PlayTimeTrack {
    public long upsRequestTime;
    public UpsTrack upsTrack = new UpsTrack();
    private long upsRequestStart = SystemClock.elapsedRealtime();
    public long prepareStart;
    public long prepareTime;

    public void onUpsRequestEnd() {
        upsTrack.netCost = SystemClock.elapsedRealtime() - upsRequestStart;
    }

    public void onPrepareStart() {
        prepareStart = SystemClock.elapsedRealtime();
    }

    public void onPrepareAsync() {
        prepareTime = SystemClock.elapsedRealtime() - prepareStart;
    }

    /** The play-info request's network time. */
    public static class UpsTrack {
        public long netCost;
    }
}
