package com.youku.css.binder;

import com.youku.style.IStyleManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a style map's css values to views: the node's own css map, with the broader levels'
 * entries put under it, and the page container's style manager.
 */
public class CssBinder {
    private final Map mCssMap;
    private IStyleManager mContainerStyleManager;

    public CssBinder(Map cssMap) {
        mCssMap = cssMap != null ? cssMap : new HashMap();
    }

    public Map getCssMap() {
        return mCssMap;
    }

    /** Adds the entries of a broader level that this map doesn't set itself. */
    public void putCssMap(Map cssMap) {
        if (cssMap == null) {
            return;
        }
        for (Object key : cssMap.keySet()) {
            if (!mCssMap.containsKey(key)) {
                mCssMap.put(key, cssMap.get(key));
            }
        }
    }

    public IStyleManager getContainerStyleManager() {
        return mContainerStyleManager;
    }

    public void setContainerStyleManager(IStyleManager containerStyleManager) {
        mContainerStyleManager = containerStyleManager;
    }
}
