// Stand-in for the Alibaba member SDK's LoginService (com.ali.auth.third.login): the Taobao account
// sign-in. There is no Taobao account here, so the session is never valid and authorizing fails.
package com.ali.auth.third.login;

import android.app.Activity;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.callback.LogoutCallback;
import com.ali.auth.third.core.model.Session;

public class LoginService {
    private final Session mSession = new Session();

    public boolean checkSessionValid() {
        return false;
    }

    public Session getSession() {
        return mSession;
    }

    /** Whether a url is the SDK's own sign-in page; none is served here. */
    public boolean isLoginUrl(String url) {
        return false;
    }

    public void auth(Activity activity, LoginCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "淘宝账号授权不可用");
        }
    }

    public void logout(LogoutCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
