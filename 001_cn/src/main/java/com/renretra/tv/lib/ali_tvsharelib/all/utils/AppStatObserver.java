/*
 * Singleton holding the foreground flag, the listener list and the last reported state under a
 * shared lock, which AppStatObserverChangeNotifier reads and updates.
 */
package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import java.util.List;

/**
 * 前后台切换监听者
 */

public class AppStatObserver {
    private static AppStatObserver instance;
    Object lock;

    final String logTag() {
        return LogEx.tag(this);
    }

    /**
     * 获取单例
     */
    public static AppStatObserver getInstance(){
        // getInstance only asserts that instance is set; it never creates it.
        AssertEx.check(instance != null);
        return instance;
    }

    /**
     * 前后台切换回调
     */
    public interface IAppStatListener{
        void onAppForeground();
        void onAppBackground();
    }

    boolean foreground;
    List<IAppStatListener> listeners;
    Boolean lastForeground;

    /**
     * 是否在前台
     */
    public boolean isForeground(){
        synchronized (lock){
            // lastForeground stays null until the first notification, and that case is reported as
            // background.
            return lastForeground != null ? lastForeground : false;
        }
    }
}
