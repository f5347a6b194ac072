// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso): there is no Weibo app
// to authorize with here, so authorizing fails at once.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        if (listener != null) {
            listener.onFailure("微博未安装");
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
