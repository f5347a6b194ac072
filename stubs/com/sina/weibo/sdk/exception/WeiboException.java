// Stand-in for the Weibo SDK's WeiboException (com.sina.weibo.sdk.exception): its message is the
// server's error JSON.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
