// Stand-in for the Alipay share SDK's APWebPageObject (com.alipay.share.sdk.openapi); a is the
// page's url, as the app names it.
package com.alipay.share.sdk.openapi;

public class APWebPageObject implements IMediaObject {
    public String a;
}
