package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.view.KeyEvent;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class KeyEventUtil {
    public static boolean isBackKey(KeyEvent event) { return KeyEvent.KEYCODE_BACK == event.getKeyCode(); }

    public static boolean isDownEvent(KeyEvent event) { return KeyEvent.ACTION_DOWN == event.getAction(); }

    public static boolean isUpEvent(KeyEvent event) { return KeyEvent.ACTION_UP == event.getAction(); }

    /** Follows one key from its down to its up. */
    public static class KeyTracking {
        private int mKeyCode = -1;

        public boolean isIdle() { return mKeyCode < 0; }

        public void start(KeyEvent event) { mKeyCode = event.getKeyCode(); }

        public void stop() { mKeyCode = -1; }

        public boolean isTracking(KeyEvent event) { return mKeyCode >= 0 && mKeyCode == event.getKeyCode(); }
    }
}
