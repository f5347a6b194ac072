// Stand-in for the Alibaba member SDK's LoginService (com.ali.auth.third.login): the Taobao account
// sign-in. There is no Taobao account here: authorizing lends the app's own session (its login key)
// while the app is signed in, and fails when it is signed out.
package com.ali.auth.third.login;

import android.app.Activity;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.callback.LogoutCallback;
import com.ali.auth.third.core.model.Session;

public class LoginService {
    private final Session mSession = new Session();

    public boolean checkSessionValid() {
        return mSession.openId != null;
    }

    public Session getSession() {
        return mSession;
    }

    /** Whether a url is the SDK's own sign-in page; none is served here. */
    public boolean isLoginUrl(String url) {
        return false;
    }

    public void auth(Activity activity, LoginCallback callback) {
        String appSession = cn.ixtanix.app.DamaiShareperfence.getLoginKey();
        mSession.openId = appSession == null || appSession.isEmpty() ? null : appSession;
        if (callback != null && mSession.openId != null) {
            callback.onSuccess(mSession);
        } else if (callback != null) {
            callback.onFailure(-1, "淘宝账号授权不可用");
        }
    }

    public void logout(LogoutCallback callback) {
        mSession.openId = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
