package com.youku.middlewareservice.provider.info;

import android.app.Application;
import android.content.Context;

public interface AppInfoProvider {
    Application getApplication();

    Context getAppContext();

    boolean isDebuggable();
}
