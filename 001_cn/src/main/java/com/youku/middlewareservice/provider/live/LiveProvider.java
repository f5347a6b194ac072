/*
 * Contract for setting up a resource manager and a play manager.
 */
package com.youku.middlewareservice.provider.live;

import android.content.Context;

public interface LiveProvider {
    public void initLiveResourceManager(Context context, String appVersion);
    public void initLivePlayManager();
}
