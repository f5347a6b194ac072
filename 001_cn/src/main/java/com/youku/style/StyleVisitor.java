package com.youku.style;

import com.youku.css.binder.CssBinder;

import java.util.Map;

/**
 * A node's style: its key/value map, and the binder that applies it to views.
 */
public class StyleVisitor<T extends Map> {
    private final T mStyle;
    private final CssBinder mCssBinder;

    public StyleVisitor(T style) {
        mStyle = style;
        mCssBinder = new CssBinder(style);
    }

    public T getStyle() {
        return mStyle;
    }

    public CssBinder getCssBinder() {
        return mCssBinder;
    }
}
