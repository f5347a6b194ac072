package com.youku.asyncview;

import android.content.Context;
import android.content.MutableContextWrapper;

/** The context of views inflated ahead of their screen: it hands on the context currently set. */
public class ViewContext extends MutableContextWrapper {
    public ViewContext(Context base) {
        super(base);
    }

    public Context getCurrentContext() {
        return getBaseContext();
    }
}
