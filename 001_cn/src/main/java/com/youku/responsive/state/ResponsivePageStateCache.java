/*
 * Process-wide singleton of BasePageStateCache, created on the first getInstance call.
 */
package com.youku.responsive.state;

import tb.BasePageStateCache;

public class ResponsivePageStateCache extends BasePageStateCache {

    private static volatile ResponsivePageStateCache instance;

    public static ResponsivePageStateCache getInstance() {
        // Double-checked locking: the volatile field and the second check under the lock keep the
        // instance count at one across threads.
        if (null == instance) {
            synchronized (ResponsivePageStateCache.class) {
                if (null == instance) {
                    instance = new ResponsivePageStateCache();
                }
            }
        }
        return instance;
    }
}
