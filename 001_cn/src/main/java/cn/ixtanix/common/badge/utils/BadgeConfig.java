/*
 * Holds badge-wide static state: an Application fetched lazily from Globals, and the last seen
 * session user id, which getUserId refreshes and flags whenever it changes. getKey builds per-user
 * keys of the form userId_nodeId.
 */
package cn.ixtanix.common.badge.utils;

import android.app.Application;
import android.text.TextUtils;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.SessionHelper;

public class BadgeConfig {
    private static Application application;
    private static String sCurrentUserId = "";
    public static volatile boolean sUserIdChanged = false;

    public static synchronized Application getApplication() {
        if (application == null) {
            application = Globals.getApplication();
        }
        return application;
    }

    public static String getUserId() {
        String userId = SessionHelper.getUserId();
        if (!TextUtils.equals(userId, sCurrentUserId)) {
            sCurrentUserId = userId;
            // The flag is only set here and never reset in this class.
            sUserIdChanged = true;
        }
        return sCurrentUserId;
    }

    public static String getKey(String nodeId) {
        return getUserId() + "_" + nodeId;
    }
}
