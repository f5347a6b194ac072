// Stand-in for the Weibo SDK's share API (com.sina.weibo.sdk.api.share): the members the share
// screen calls.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
