// Stand-in for the Alipay share SDK's IAPApi (com.alipay.share.sdk.openapi), under the member names
// the app calls: a(Intent, handler) handles a returned intent, a() tells whether Alipay is
// installed, b() whether it supports sharing, a(BaseReq) sends a request.
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {
    boolean a(Intent intent, IAPAPIEventHandler handler);

    boolean a();

    boolean b();

    boolean a(BaseReq req);
}
