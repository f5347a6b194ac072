/*
 * Answers the asynchronous JS API check: names starting with "http" get the success callback and
 * all others get the failure callback. The method returns false in both cases.
 */
package cn.ixtanix.h5contained;

import android.taobao.windvane.jsbridge.WVAsyncAuthCheck;
import android.taobao.windvane.jsbridge.WVCallMethodContext;

public class DamaiAsyncAuthCheck implements WVAsyncAuthCheck {

    @Override
    public boolean AsyncapiAuthCheck(String jsApiName, WVCallMethodContext callbackContext, AsyncAuthCheckCallBack authCheckCallBack) {
        if (jsApiName.startsWith("http")) {
            authCheckCallBack.callBackSuccess(jsApiName, callbackContext);
        } else {
            authCheckCallBack.callBackFail(jsApiName, callbackContext);
        }
        return false;
    }

}
