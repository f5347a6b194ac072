// Stand-in for the Weibo SDK's authorization listener (com.sina.weibo.sdk.auth).
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(String accessToken);

    void cancel();

    void onFailure(String message);
}
