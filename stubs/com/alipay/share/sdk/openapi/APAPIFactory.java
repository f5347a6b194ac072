// Stand-in for the Alipay share SDK's APAPIFactory (com.alipay.share.sdk.openapi): there is no
// Alipay app here, so the api reports it not installed and sends nothing.
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class APAPIFactory {
    public static IAPApi a(Context context, String appId, boolean checkSignature) {
        return new IAPApi() {
            @Override
            public boolean a(Intent intent, IAPAPIEventHandler handler) {
                return false;
            }

            @Override
            public boolean a() {
                return false;
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public boolean a(BaseReq req) {
                return false;
            }
        };
    }
}
