/*
 * Callback contract for render events from RenderPluginV2: start, failure, success with a View or
 * a Fragment plus its size, layout changes, named events with parameters, and destruction. Unlike
 * the view package's listener, it has no downgrade callback.
 */
package com.alibaba.kaleidoscope.v2.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.kaleidoscope.dto.KaleidoscopeError;

import java.util.Map;

import tb.RenderPluginV2;

public interface OnLoadListener {
    public void onRenderStart(RenderPluginV2 renderPlugin, View view);

    public void onRenderFailed(RenderPluginV2 renderPlugin, View view, KaleidoscopeError error);

    public void onRenderSuccess(RenderPluginV2 renderPlugin, View view, int width, int height);

    public void onRenderSuccess(RenderPluginV2 renderPlugin, Fragment fragment, int width, int height);

    public void onKSDestroy();

    public void onLayoutChange(RenderPluginV2 renderPlugin, View view, int width, int height);

    public void onReceiveEvent(RenderPluginV2 renderPlugin, View view, String eventName, Map<String, Object> params);
}
