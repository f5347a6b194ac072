// Stand-in for the QQ connect SDK's Tencent (com.tencent.tauth): there is no QQ app to sign in
// with here, so a login answers with an error and a logout has nothing to clear.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ未安装", null));
        }
        return -1;
    }

    public void logout(Context context) {
    }
}
