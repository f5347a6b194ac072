/*
 * Keeps a process-wide cache of MediaPlayerRecycler entries, looked up by key, and attaches
 * listeners to them. addListener and obtainRecycler first look for an existing entry. On a miss
 * they put the listener or recycler in a static pending field and call cache.get, and
 * createRecycler consumes that field when it builds the new entry. release2 releases an entry's
 * player through its first listener and saves its position and destroy state so the entry can be
 * restored. The pending fields are plain statics, so each hand-off relies on the lookup that sets
 * a field being the next one that reads it.
 */
package com.taobao.taobaoavsdk.recycle;

import android.os.Build;
import android.text.TextUtils;

import java.util.Map;
import java.util.Random;
import java.util.Set;

public class MediaPlayerManager {

    private static volatile MediaPlayerManager instance;
        /**
         * Created in getInstance after the constructor has set maxSize, and sized from it.
         */
        private static RecyclerCache cache;
        private static MediaPlayerRecycler.OnRecycleListener pendingListener;
        private static MediaPlayerRecycler pendingRecycler;
        private static int maxSize;

        /**
         * Only sets maxSize, which getInstance then reads, so the constructor must run before the
         * cache is built.
         */
        private MediaPlayerManager() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                maxSize = 2;
            } else {
                maxSize = 4;
            }
        }

        /**
         * Double-checked locking: the volatile instance is assigned only after cache is set, so a
         * caller that sees a non-null instance also finds cache set.
         */
        public static MediaPlayerManager getInstance() {
            if (instance == null) {
                synchronized (MediaPlayerManager.class) {
                    if (instance == null) {
                        MediaPlayerManager manager = new MediaPlayerManager();
                        cache = new RecyclerCache(maxSize);
                        instance = manager;
                    }
                }
            }
            return instance;
        }

        /**
         * Gives milliseconds, an underscore and a random number from 0 to 999, for example
         * 1234_56.
         */
        public static String generateKey() {
            return System.currentTimeMillis() + "_" + new Random().nextInt(1000);
        }

        /**
         * Only the entry with a matching key is changed. When its last listener is removed, that
         * listener is stored in pendingListener before the entry is removed, so a release2 call
         * that follows releases that listener instead of reading the empty list.
         */
        public void removeListener(String key, MediaPlayerRecycler.OnRecycleListener listener) {
            if (!TextUtils.isEmpty(key)) {
                Set<String> keys = cache.snapshot().keySet();
                for (String playerKey : keys) {
                    if (key.equals(playerKey)) {
                        MediaPlayerRecycler recycler = cache.get(playerKey);
                        recycler.listeners.remove(listener);
                        if (recycler.listeners.size() == 0) {
                            pendingListener = listener;
                            cache.remove(key);
                        }
                    }
                }
            }
        }

        /**
         * Returns the argument itself for a null recycler or an empty key. When the key is cached,
         * it returns the cached entry, not the argument. On a miss the argument is stored in
         * pendingRecycler, and createRecycler copies its state into the new entry.
         */
        public MediaPlayerRecycler obtainRecycler(MediaPlayerRecycler recyle) {
            if (recyle == null || TextUtils.isEmpty(recyle.key)) {
                return recyle;
            } else {
                Set<String> keys = cache.snapshot().keySet();
                for (String playerKey : keys) {
                    if (recyle.key.equals(playerKey)) {
                        return cache.get(playerKey);
                    }
                }
                pendingRecycler = recyle;
                return cache.get(recyle.key);
            }
        }

        public MediaPlayerRecycler addListener(String key, MediaPlayerRecycler.OnRecycleListener listener) {
            if (!TextUtils.isEmpty(key) && listener != null) {

                Set<String> keys = cache.snapshot().keySet();
                for (String playerKey : keys) {
                    if (key.equals(playerKey)) {
                        MediaPlayerRecycler recycler = cache.get(playerKey);
                        if (!recycler.listeners.contains(listener)) {
                            // Inserting at index 0 makes the newest listener the one that
                            // refreshPlaying and release2 use; a listener that is already
                            // registered is neither added twice nor moved.
                            recycler.listeners.add(0, listener);
                        }
                        return recycler;
                    }
                }
                pendingListener = listener;
                // the pending listener is picked up when the cache creates the entry

                return cache.get(key);
            }
            // Reached for an empty key or a null listener.
            return null;
        }

        public void refreshPlaying() {
            Map<String, MediaPlayerRecycler> snapshot = cache.snapshot();
            if (!snapshot.isEmpty()) {
                MediaPlayerRecycler recycler;
                // Each entry whose first listener reports playing gets a cache.get call; all other
                // entries are left alone.
                for (MediaPlayerRecycler candidate : snapshot.values()) {
                    if (candidate.listeners.size() > 0 && candidate.listeners.get(0).isPlaying()) {
                        recycler = candidate;
                        // only active player move to front
                        cache.get(recycler.key);
                    }
                }
            }
        }

        /**
         * Builds the entry from whichever pending value is set, preferring pendingRecycler, and
         * clears that value so it is used only once. Returns null for an empty key. The new entry
         * shares the stored recycler's listeners list object rather than a copy of it.
         */
        MediaPlayerRecycler createRecycler(String key) {
            MediaPlayerRecycler recycler = null;
            if (!TextUtils.isEmpty(key)) {
                if (pendingRecycler != null) {
                    recycler = new MediaPlayerRecycler(key);
                    recycler.listeners = pendingRecycler.listeners;
                    recycler.position = pendingRecycler.position;
                    recycler.previousDestroyState = pendingRecycler.previousDestroyState;
                    recycler.restored = pendingRecycler.restored;
                    pendingRecycler = null;
                } else {
                    recycler = new MediaPlayerRecycler(key, pendingListener);
                    pendingListener = null;
                }
            }

            return recycler;
        }

        /**
         * If pendingListener is still set, only that listener is released and the entry is left as
         * it is. Otherwise the first listener's position is saved, the old destroyState moves to
         * previousDestroyState, restored is set, and the new destroy state is captured before that
         * listener releases its player.
         */
        void release2(boolean lifecycle, String key, MediaPlayerRecycler recycler) {
            if (!TextUtils.isEmpty(key) && recycler != null && recycler.listeners != null) {
                if (pendingListener != null) {
                    pendingListener.release(true);
                    pendingListener = null;
                } else if (recycler.listeners.size() > 0) {
                    recycler.position = recycler.listeners.get(0).getCurrentPosition();
                    recycler.previousDestroyState = recycler.destroyState;
                    recycler.restored = true;
                    recycler.destroyState = recycler.listeners.get(0).getDestoryState();
                    recycler.listeners.get(0).release(true);
                }
            }
        }
}
