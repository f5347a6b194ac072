/*
 * Service proxy that hands out a new Logger when asked for the "common_logger" id and null for any
 * other id; UpdateExecuter fetches its logger under that id.
 */
package cn.ixtanix.commonbusiness.update;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.common.ServiceProxyBase;

public class LoggerServiceProxy extends ServiceProxyBase {

    public LoggerServiceProxy(Context appContext) {
        super((String) null);
        setApplicationContext(appContext);
    }

    @Override
    protected Object createServiceDelegate(String strServiceId) {
        if (TextUtils.equals(strServiceId, "common_logger")) {
            return new Logger();
        }
        return null;
    }

}
