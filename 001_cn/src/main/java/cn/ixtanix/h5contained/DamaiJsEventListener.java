/*
 * Handles event 3005 by passing params[0] as a string to the WVCallBackContext in params[1]. It
 * expects at least two params for that event, and returns null for every event.
 */
package cn.ixtanix.h5contained;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;

public class DamaiJsEventListener implements WVEventListener {

    @Override
    public WVEventResult onEvent(int id, WVEventContext event, Object... params) {
        if (id == 3005 && params[1] instanceof WVCallBackContext) {
            WVCallBackContext webCall = (WVCallBackContext) params[1];
            webCall.success(params[0].toString());
        }
        return null;
    }

}
