/*
 * A holder for plugin-rendered items that tells the plugin whether its view is on screen. initData
 * adds an attach-state listener to itemView that fires "viewActivate" with state true on attach
 * and false on detach, keeping viewActivated in step. setPlugin registers the holder as the
 * plugin's load listener, but every load callback here is empty. onMessage forwards events to the
 * plugin.
 */
package com.youku.arch.v2.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.kaleidoscope.dto.KaleidoscopeError;
import com.alibaba.kaleidoscope.v2.view.OnLoadListener;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.adapter.VBaseHolder;

import java.util.HashMap;
import java.util.Map;

import tb.RenderPluginV2;

public class WeexViewHolder extends VBaseHolder<IItem> implements OnLoadListener {

    /**
     * Set to true on attach and false on detach, but only while a plugin is set.
     */
    private boolean viewActivated = false;
    public WeexViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void initData() {
        if (itemView != null) {
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                // Each listener keeps one map and reuses it for every event. Clearing it first
                // means only the three keys below are sent.
                Map<String, Object> params = new HashMap<>(8);
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The plugin is checked when the event happens, so before a plugin is set no
                    // event fires and viewActivated does not change.
                    if (plugin != null) {
                        params.clear();
                        params.put("state", true);
                        viewActivated = true;
                        // exposeFrom and exposeTo are always sent as 0 in both directions.
                        params.put("exposeFrom", 0);
                        params.put("exposeTo", 0);
                        plugin.fireEvent("viewActivate", params);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (plugin != null) {
                        params.clear();
                        params.put("state", false);
                        viewActivated = false;
                        params.put("exposeFrom", 0);
                        params.put("exposeTo", 0);
                        plugin.fireEvent("viewActivate", params);
                    }
                }
            });
        }
    }

    @Override
    public void setPlugin(RenderPluginV2 renderPlugin) {
        super.setPlugin(renderPlugin);
        // Registering after super.setPlugin routes load callbacks here, where they are ignored.
        renderPlugin.setOnLoadListener(this);
    }

    @Override
    public boolean onMessage(String event, Map<String, Object> fields) {
        // The result is false whether or not a plugin was there to receive the event.
        if (plugin != null) {
            plugin.fireEvent(event, fields);
        }
        return false;
    }

    @Override
    public void onRenderFailed(RenderPluginV2 plugin, View view, KaleidoscopeError error) {
    }

    @Override
    public void onKSDestroy() {

    }

    @Override
    public void onLayoutChange(RenderPluginV2 plugin, View view, int w, int h) {

    }

    @Override
    public void onRenderSuccess(RenderPluginV2 plugin, View view, int w, int h) {
    }

    @Override
    public void onReceiveEvent(RenderPluginV2 plugin, View view, String event, Map<String, Object> fields) {

    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void onRenderStart(RenderPluginV2 plugin, View view) {

    }

    @Override
    public void onRenderSuccess(RenderPluginV2 plugin, Fragment view, int w, int h) {

    }

    @Override
    protected void refreshData() {

    }
}
