/*
 * Stand-in for the analytics SDK's client settings (com.alibaba.analytics.core.ClientVariables):
 * holds the app key set on it. d() and c() are the SDK's short names of getInstance and getAppKey.
 */
package com.alibaba.analytics.core;

public class ClientVariables {
    private static final ClientVariables INSTANCE = new ClientVariables();
    private String mAppKey;

    public static ClientVariables getInstance() {
        return INSTANCE;
    }

    public static ClientVariables d() {
        return INSTANCE;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String c() {
        return mAppKey;
    }

    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }
}
