/*
 * Holds the listener list and log tag that ScreenActionObserverReceiver walks when screen
 * broadcasts arrive.
 */
package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import java.util.LinkedList;

/**
 * 灭屏监听者
 */

public class ScreenActionObserver {
    final String logTag() {
        return LogEx.tag(this);
    }

    /**
     * 灭屏监听回调
     */
    public interface IScreenActionListener {
        // 灭屏
        void onScreenOff();
        // 开屏
        void onScreenOn();
    }

    LinkedList<IScreenActionListener> listeners;
}
