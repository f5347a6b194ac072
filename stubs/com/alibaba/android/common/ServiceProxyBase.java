/*
 * Stand-in for the common SDK's ServiceProxyBase (outside code): a proxy that creates services by
 * id.
 */
package com.alibaba.android.common;

import android.content.Context;

public abstract class ServiceProxyBase {

    private Context mApplicationContext;

    public ServiceProxyBase(String name) {
    }

    public void setApplicationContext(Context context) {
        mApplicationContext = context;
    }

    protected abstract Object createServiceDelegate(String serviceId);
}
