// Stand-in for the Alipay share SDK's SendMessageToZFB (com.alipay.share.sdk.openapi); b is the
// message, as the app names it.
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {
    public static class Req extends BaseReq {
        public APMediaMessage b;
    }
}
