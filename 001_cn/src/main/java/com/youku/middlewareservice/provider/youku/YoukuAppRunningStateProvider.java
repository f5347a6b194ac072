/*
 * An interface for app running-state queries. It is called through
 * YoukuAppRunningStateProviderProxy, which substitutes defaults on failure.
 */
package com.youku.middlewareservice.provider.youku;

import android.app.Activity;
import android.content.Context;

public interface YoukuAppRunningStateProvider {
    boolean isEnterForeground();

    boolean isDesignateModeManagerAdolescentMode(Context context);

    String getFirstActivityName();

    Activity getTopActivity();
}
