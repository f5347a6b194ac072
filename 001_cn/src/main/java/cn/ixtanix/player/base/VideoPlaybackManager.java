package cn.ixtanix.player.base;

import cn.ixtanix.player.DMVideoPlayer;

/**
 * The one list video playing at a time: the page pauses it when it is hidden, resumes or restarts
 * it when it is back, and releases it when it goes away.
 */
public class VideoPlaybackManager {

    private static VideoPlaybackManager sInstance;
    private DMVideoPlayer mCurrent;

    public static synchronized VideoPlaybackManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoPlaybackManager();
        }
        return sInstance;
    }

    public void setCurrentPlayer(DMVideoPlayer player) {
        if (mCurrent != null && mCurrent != player) {
            mCurrent.stop();
        }
        mCurrent = player;
    }

    public void pause() {
        if (mCurrent != null) {
            mCurrent.pause();
        }
    }

    public void resume() {
        if (mCurrent != null) {
            mCurrent.resume();
        }
    }

    /** Plays the current video again from its start. */
    public void restart() {
        if (mCurrent != null) {
            mCurrent.autoPlay();
        }
    }

    public void release() {
        if (mCurrent != null) {
            mCurrent.stop();
            mCurrent = null;
        }
    }

    /** The page is hidden: the current video pauses. */
    public void onPause() {
        pause();
    }

    /** The page is shown again: the current video goes on. */
    public void onStart() {
        resume();
    }

    /** Back reaches the players first; a list video has no full screen to leave, so none takes it. */
    public boolean handleBackPressed() {
        return false;
    }
}
