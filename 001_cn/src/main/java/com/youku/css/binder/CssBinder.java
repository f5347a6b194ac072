package com.youku.css.binder;

import java.util.Map;

/**
 * Binds a style map's css values to views.
 */
public class CssBinder {
    private final Map mCssMap;

    public CssBinder(Map cssMap) {
        mCssMap = cssMap;
    }
}
