/*
 * A holder for plugin-rendered items whose only active step is forwarding onMessage events to the
 * plugin once one is set. Binding, refresh and recycling do nothing, and setPlugin only defers to
 * the superclass.
 */
package com.youku.arch.v2.view;

import android.view.View;

import com.youku.arch.v2.IItem;
import com.youku.arch.v2.adapter.VBaseHolder;

import java.util.Map;

import tb.RenderPluginV2;

public class GaiaXViewHolder extends VBaseHolder<IItem> {
    public GaiaXViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setPlugin(RenderPluginV2 renderPlugin) {
        super.setPlugin(renderPlugin);
    }

    @Override
    public boolean onMessage(String event, Map<String, Object> fields) {
        if (plugin != null) {
            plugin.fireEvent(event, fields);
        }
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRecycled() {

    }

    @Override
    protected void refreshData() {

    }
}
