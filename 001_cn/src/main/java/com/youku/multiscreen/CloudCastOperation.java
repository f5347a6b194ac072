/*
 * Process-wide singleton that remembers the last play, pause and seek issued locally and the time
 * of each. For 5000 ms after such a command, status queries answer from this local state instead
 * of what the player reports. After that window they fall back to the player.
 */
package com.youku.multiscreen;

public class CloudCastOperation {
    private static final int CLOUD_CAST_OP_PAUSE = 2;
    private static final int CLOUD_CAST_OP_PLAY = 1;
    private static final int CLOUD_CAST_OP_SEEK = 3;
    private static CloudCastOperation mInstance;
    private long mLastPlayPauseTime;
    private long mLastSeekTime;
    private boolean mPaused;
    private long mSeekPosition;

    static {
        mInstance = new CloudCastOperation();
    }

    private CloudCastOperation() {
        this.mPaused = false;
        this.mSeekPosition = 0;
        this.mLastPlayPauseTime = 0;
        this.mLastSeekTime = 0;
    }

    public static CloudCastOperation getInstance() {
        return mInstance;
    }

    /**
     * Zeroed times put both windows far in the past, so queries go back to the player; mPaused is
     * left as it was.
     */
    public void reset() {
        this.mSeekPosition = 0;
        this.mLastPlayPauseTime = 0;
        this.mLastSeekTime = 0;
    }

    public void play() {
        this.mPaused = false;
        this.mLastPlayPauseTime = System.currentTimeMillis();
    }

    public void pause() {
        this.mPaused = true;
        this.mLastPlayPauseTime = System.currentTimeMillis();
    }

    public void seek(long position) {
        this.mSeekPosition = position;
        this.mLastSeekTime = System.currentTimeMillis();
    }

    public boolean usingOpState() {
        // For example, a pause at time t followed by a query at t+3000 uses the local paused
        // state; a query at t+6000 does not.
        return System.currentTimeMillis() - this.mLastPlayPauseTime < 5000;
    }

    public boolean isPlaying() {
        return !this.mPaused;
    }

    public boolean usingOpSeekPosition() {
        return System.currentTimeMillis() - this.mLastSeekTime < 5000;
    }

    public long opSeekPosition() {
        return this.mSeekPosition;
    }
}
