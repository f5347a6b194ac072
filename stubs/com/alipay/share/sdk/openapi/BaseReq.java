// Stand-in for the Alipay share SDK's BaseReq (com.alipay.share.sdk.openapi); a is the
// transaction, as the app names it.
package com.alipay.share.sdk.openapi;

public abstract class BaseReq {
    public String a;
}
