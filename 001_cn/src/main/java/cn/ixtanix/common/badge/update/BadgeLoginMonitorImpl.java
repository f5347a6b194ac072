package cn.ixtanix.common.badge.update;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.badge.utils.BadgeConfig;

/**
 * Sees a sign-in or sign-out as a change of the session's login key, checked each time a screen
 * comes to the front.
 */
public class BadgeLoginMonitorImpl implements BadgeLoginMonitor {
    private LoginCallback callback;
    private String lastLoginKey;

    @Override
    public void setLoginCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startLoginMonitor() {
        Application application = BadgeConfig.getApplication();
        if (application == null) {
            return;
        }
        lastLoginKey = SessionHelper.getLoginKey();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                checkLogin();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void checkLogin() {
        String loginKey = SessionHelper.getLoginKey();
        if (TextUtils.equals(loginKey, lastLoginKey)) {
            return;
        }
        lastLoginKey = loginKey;
        if (callback != null) {
            if (TextUtils.isEmpty(loginKey)) {
                callback.onLogoutSuccess();
            } else {
                callback.onLoginSuccess();
            }
        }
    }
}
