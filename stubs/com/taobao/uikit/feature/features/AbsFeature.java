// Stand-in for Taobao's uikit feature base (com.taobao.uikit, not served): a piece of behaviour a
// view of type T holds and hands its calls to.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbsFeature<T extends View> {
    private T mHost;

    public void setHost(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }

    public abstract void constructor(Context context, AttributeSet attrs, int defStyleAttr);
}
