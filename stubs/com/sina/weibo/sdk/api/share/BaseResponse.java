// Stand-in for the Weibo SDK's BaseResponse (com.sina.weibo.sdk.api.share): a share's result code
// (0 done, 1 failed, 2 cancelled) and message.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
