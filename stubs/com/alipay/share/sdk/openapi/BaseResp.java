// Stand-in for the Alipay share SDK's BaseResp (com.alipay.share.sdk.openapi); a is the error
// code, as the app names it (0 success, -2 cancelled, -3 failed, -4 denied).
package com.alipay.share.sdk.openapi;

public class BaseResp {
    public int a;
}
