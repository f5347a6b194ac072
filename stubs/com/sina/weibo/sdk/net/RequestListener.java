// Stand-in for the Weibo SDK's RequestListener (com.sina.weibo.sdk.net): a Weibo open API call's
// answer or failure.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
