/*
 * Lazily created process-wide singleton that decides whether a caller may send a network request;
 * allowExecute logs the caller's name and returns true for every caller.
 */
package com.taobao.android.trade.boost.daemon;

import android.util.Log;

public class NetDaemon {

    public static final String TAG = "NetDaemon";

    private static volatile NetDaemon sInstance;


    /**
     * sInstance is volatile, so the double check under the class lock publishes one fully built
     * instance to all threads.
     */
    public static NetDaemon getInstance() {
        if (sInstance == null) {
            synchronized (NetDaemon.class) {
                if (sInstance == null) {
                    sInstance = new NetDaemon();
                }
            }
        }
        return sInstance;
    }

    /**
     * 确定someone能否发送网络请求
     */
    public boolean allowExecute(String who) {
        Log.d(TAG, "[allowExecute] who: " + who);
        return true;
    }
}
