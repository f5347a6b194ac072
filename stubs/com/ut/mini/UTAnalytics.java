/*
 * Stand-in for the UT analytics SDK (com.ut.mini.UTAnalytics): nothing is uploaded; the default
 * tracker keeps what it is given in memory.
 */
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker mDefaultTracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return mDefaultTracker;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
    }

    public void updateUserAccount(String nick, String userId) {
        mDefaultTracker.setGlobalProperty("_user_nick", nick);
        mDefaultTracker.setGlobalProperty("_user_id", userId);
    }

    public void userRegister(String userId) {
    }

    public void turnOffAutoPageTrack() {
    }

    public void turnOnRealTimeDebug(java.util.Map<String, String> params) {
    }
}
