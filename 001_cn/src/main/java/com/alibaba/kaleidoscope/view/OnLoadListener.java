/*
 * Callback contract that KaleidoscopeView both implements, to hear from its RenderPlugin, and
 * calls on its user listener and module listeners to report start, failure, success, layout
 * changes, downgrades, events and destruction.
 */
package com.alibaba.kaleidoscope.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.kaleidoscope.dto.KaleidoscopeError;

import java.util.Map;

import tb.RenderPlugin;

public interface OnLoadListener {
    public void onRenderStart(RenderPlugin renderPlugin, View view);

    public void onRenderFailed(RenderPlugin renderPlugin, View view, KaleidoscopeError error);

    public void onRenderSuccess(RenderPlugin renderPlugin, View view, int width, int height);

    public void onRenderSuccess(RenderPlugin renderPlugin, Fragment fragment, int width, int height);

    public void onKSDestroy();

    public void onLayoutChange(RenderPlugin renderPlugin, View view, int width, int height);

    /**
     * Sent after a failed plugin has been replaced; the first plugin is the failed one and the
     * second its replacement.
     */
    public void onRenderDowngrade(RenderPlugin outRenderPlugin, RenderPlugin renderPlugin, View view, KaleidoscopeError error);

    public void onReceiveEvent(RenderPlugin renderPlugin, View view, String eventName, Map<String, Object> params);
}
