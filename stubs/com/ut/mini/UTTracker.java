/*
 * Stand-in for the UT analytics SDK's tracker (com.ut.mini.UTTracker): keeps the hits sent, the
 * global properties and each page's name and properties in memory instead of uploading them.
 */
package com.ut.mini;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {

    private final List<Map<String, String>> mSent = new ArrayList<>();
    private final Map<String, String> mGlobal = new HashMap<>();
    private final Map<Object, String> mPageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> mPageProperties = new WeakHashMap<>();

    public synchronized void send(Map<String, String> hit) {
        if (hit != null) {
            Map<String, String> copy = new HashMap<>(mGlobal);
            copy.putAll(hit);
            mSent.add(copy);
        }
    }

    /** What send received, oldest first (stand-in only). */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(mSent);
    }

    public synchronized void setGlobalProperty(String key, String value) {
        mGlobal.put(key, value);
    }

    public synchronized void pageAppear(Object page) {
        mPageNames.put(page, page.getClass().getSimpleName());
    }

    public synchronized void pageAppearDonotSkip(Object page, String pageName) {
        mPageNames.put(page, pageName);
    }

    public synchronized void pageDisAppear(Object page) {
        mPageNames.remove(page);
    }

    public void skipPage(Object page) {
    }

    public synchronized void updatePageName(Object page, String pageName) {
        mPageNames.put(page, pageName);
    }

    public synchronized String getPageName(Object page) {
        return mPageNames.get(page);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        Map<String, String> map = mPageProperties.get(page);
        if (map == null) {
            map = new HashMap<>();
            mPageProperties.put(page, map);
        }
        if (properties != null) {
            map.putAll(properties);
        }
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Map<String, String> map = mPageProperties.get(page);
        return map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }

    public void updateNextPageProperties(Map<String, String> properties) {
    }
}
