// Stand-in for the Weibo SDK's AsyncWeiboRunner (com.sina.weibo.sdk.net): the Weibo open API
// can't be reached from here, so every call fails, on the main thread, with the error JSON the API
// gives for a token it does not accept.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onWeiboException(new WeiboException(
                "{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\""
                        + url.replaceFirst("^https?://[^/]+", "") + "\"}")));
    }
}
