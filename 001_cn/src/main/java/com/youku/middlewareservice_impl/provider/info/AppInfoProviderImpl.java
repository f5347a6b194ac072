package com.youku.middlewareservice_impl.provider.info;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.youku.middlewareservice.provider.info.AppInfoProvider;

import cn.ixtanix.DamaiApplication;

/** The app's answers for the component engine: the application is this app's. */
public class AppInfoProviderImpl implements AppInfoProvider {
    @Override
    public Application getApplication() {
        return DamaiApplication.instance;
    }

    @Override
    public Context getAppContext() {
        return DamaiApplication.instance;
    }

    @Override
    public boolean isDebuggable() {
        return (DamaiApplication.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
