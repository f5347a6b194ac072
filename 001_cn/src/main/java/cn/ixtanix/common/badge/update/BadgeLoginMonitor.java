package cn.ixtanix.common.badge.update;

/**
 * Watches sign-in and sign-out and tells its callback.
 */
public interface BadgeLoginMonitor {

    interface LoginCallback {
        void onLoginSuccess();

        void onLogoutSuccess();
    }

    void setLoginCallback(LoginCallback callback);

    void startLoginMonitor();
}
