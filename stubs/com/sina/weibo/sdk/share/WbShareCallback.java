// Stand-in for the Weibo SDK's WbShareCallback (com.sina.weibo.sdk.share).
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareFail();

    void onWbShareCancel();
}
