// Stand-in for the WeChat open SDK's BaseReq (com.tencent.mm.opensdk.modelbase).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
