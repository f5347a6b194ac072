/*
 * Stand-in for the UT analytics SDK's page helper (com.ut.mini.UTPageHitHelper): forwards to the
 * default tracker of the stand-in.
 */
package com.ut.mini;

import java.util.Map;

public class UTPageHitHelper {

    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public void pageAppear(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page);
    }

    public void pageDisAppear(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    public void updatePageProperties(Object page, Map<String, String> properties) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
    }

    /** Properties of the page on screen, kept under no page object. */
    public void updatePageProperties(Map<String, String> properties) {
        updatePageProperties(null, properties);
    }
}
