package com.youku.style;

import com.youku.css.binder.CssBinder;
import com.youku.css.dto.Css;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A node's style: its key/value map, and the binder that applies it to views.
 */
public class StyleVisitor<T extends Map> {
    private final T mStyle;
    private final CssBinder mCssBinder;
    private IStyleContainer mContainer;
    private IStyleManager mContainerStyleManager;
    private boolean mMerged;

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

    public void setContainer(IStyleContainer container) {
        mContainer = container;
    }

    public IStyleManager getContainerStyleManager() {
        if (mContainerStyleManager == null && mContainer != null) {
            return mContainer.getStyleManager();
        }
        return mContainerStyleManager;
    }

    public void setContainerStyleManager(IStyleManager containerStyleManager) {
        mContainerStyleManager = containerStyleManager;
    }

    public boolean isMerged() {
        return mMerged;
    }

    public void setMerged(boolean merged) {
        mMerged = merged;
    }

    /** Adds the keys of a broader level's style that this style doesn't set itself. */
    public void putStyleVisitor(StyleVisitor other) {
        if (mStyle == null || other == null || other.getStyle() == null) {
            return;
        }
        for (Object key : other.getStyle().keySet()) {
            if (!mStyle.containsKey(key)) {
                mStyle.put(key, other.getStyle().get(key));
            }
        }
    }

    /** The style's css entries by key. */
    public Map<String, Css> getCssMap() {
        Map<String, Css> cssMap = new ConcurrentHashMap<>();
        if (mStyle != null) {
            for (Object key : mStyle.keySet()) {
                Object value = mStyle.get(key);
                if (key != null && value instanceof Css) {
                    cssMap.put(String.valueOf(key), (Css) value);
                }
            }
        }
        return cssMap;
    }
}
