/*
 * Holds a playback slot's key and listeners, plus the position and destroy state saved when its
 * player is released, so a recreated entry can resume.
 */
package com.taobao.taobaoavsdk.recycle;

import java.util.LinkedList;
import java.util.List;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

public class MediaPlayerRecycler {

    public interface OnRecycleListener {
        int getCurrentPosition();

        boolean isPlaying();

        void release(boolean manual);

        int getDestoryState();
    }

    public int position;
    public int destroyState;
    public int previousDestroyState;
    public AbstractMediaPlayer player;
    public List<OnRecycleListener> listeners;
    public final String key;
    public boolean restored = false;

    /**
     * Leaves listeners null; createRecycler then assigns the list of a stored recycler.
     */
    public MediaPlayerRecycler(String key) {
        this.key = key;
    }

    public MediaPlayerRecycler(String key, OnRecycleListener mListener) {
        listeners = new LinkedList<OnRecycleListener>();
        listeners.add(mListener);
        this.key = key;
    }

    /**
     * key is final, so this constructor must still assign it.
     */
    private MediaPlayerRecycler() {
        key = null;
    }
}
