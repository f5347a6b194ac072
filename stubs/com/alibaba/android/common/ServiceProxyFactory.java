/*
 * Stand-in for the common SDK's ServiceProxyFactory (outside code). Its one service here is
 * "common_logger", a logger writing to logcat.
 */
package com.alibaba.android.common;

import android.util.Log;

public class ServiceProxyFactory {

    private static ServiceProxyFactory sInstance;

    private final ILogger mLogger = new ILogger() {
        @Override
        public void logd(String tag, String msg) {
            Log.d(tag, msg);
        }
    };

    public static synchronized ServiceProxyFactory a() {
        if (sInstance == null) {
            sInstance = new ServiceProxyFactory();
        }
        return sInstance;
    }

    public Object getService(String serviceId) {
        return "common_logger".equals(serviceId) ? mLogger : null;
    }
}
