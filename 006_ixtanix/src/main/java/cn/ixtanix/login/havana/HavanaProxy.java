package cn.ixtanix.login.havana;

import android.app.Activity;

import cn.ixtanix.login.LoginManager;

/**
 * The app's entry to the havana sign-in: trust login carries the app's own session over to a
 * partner page, so it succeeds while the user is signed in and fails otherwise.
 */
public class HavanaProxy {
    private static HavanaProxy sInstance;

    public interface UccTrustLoginListener {
        void onSuccess();

        void onFail();
    }

    public static synchronized HavanaProxy getInstance() {
        if (sInstance == null) {
            sInstance = new HavanaProxy();
        }
        return sInstance;
    }

    public void trustLogin(Activity activity, UccTrustLoginListener listener) {
        if (LoginManager.getInstance().isLogin()) {
            listener.onSuccess();
        } else {
            listener.onFail();
        }
    }
}
