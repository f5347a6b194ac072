package com.alibaba.light.widget;

import android.graphics.drawable.Drawable;

/**
 * A text's head image, drawn in front of the text at the drawable's bounds.
 */
public class TemplateInfo {

    private final Drawable mDrawable;

    public TemplateInfo(Drawable drawable) {
        mDrawable = drawable;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }
}
