package com.taobao.taobaoavsdk.widget.extra.danmu;

/**
 * Playback timing for danmaku; all values come from the implementing player.
 */
public interface IDWDanmakuTimelineAdapter {

    /**
     * Get current play position of video.
     */
    int getCurrentPosition();

    /**
     * Check if video is paused.
     */
    boolean isPaused();

    /**
     * Get duration of video.
     */
    int getDuration();
}
