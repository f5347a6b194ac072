// Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk.share), under the member names
// the app calls: a() registers the app, a(message, clientOnly) shares, a(intent, callback) reads
// the result the Weibo client sends back. There is no Weibo client here: a share fails at once.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity mActivity;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean a() {
        return false;
    }

    public void a(WeiboMultiMessage message, boolean clientOnly) {
        if (mActivity instanceof WbShareCallback) {
            ((WbShareCallback) mActivity).onWbShareFail();
        }
    }

    public void a(Intent intent, WbShareCallback callback) {
    }
}
