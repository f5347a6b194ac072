/*
 * A list holder that hands its item to a render plugin and handles what the plugin reports back.
 * When binding throws, it logs the failure, raises an alarm with the context, the raw JSON and the
 * stack trace, then removes the broken item, component or module on the DOM thread. setPlugin
 * registers the holder as the plugin's load listener, so render and event callbacks come back
 * here. Lifecycle hooks and onMessage forward event names to the plugin. Events raised by the
 * plugin are tagged with the bound item, turned into target coordinates and handed to the page's
 * event dispatcher.
 */
package com.youku.arch.v2.view;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.alibaba.kaleidoscope.dto.KaleidoscopeError;
import com.alibaba.kaleidoscope.v2.view.OnLoadListener;
import com.taobao.tao.log.TLog;
import com.youku.arch.core.Coordinate;
import com.youku.arch.util.LogUtil;
import com.youku.arch.util.PerformanceLogUtil;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.middlewareservice.provider.youku.YoukuAlarmProviderProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.RenderPluginV2;

public class DefaultViewHolder extends VBaseHolder<IItem> implements OnLoadListener {
    private static final String TAG = "OneArch.DefaultViewHolder";

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initData() {
        try {
            // The catch takes any Throwable, including Errors, so a failed bind does not leave
            // initData; it turns into logging, an alarm and a removal.
            plugin.bindData(mContext, mData);
        } catch (Throwable throwable) {
            // The same text goes to TLog and to Log. getType is guarded because mData may be null
            // here.
            TLog.loge(TAG, "DefaultViewHolder initData exception mData:" + mData + " " + (mData != null ? mData.getType() : ""));
            Log.e(TAG, "DefaultViewHolder initData exception mData:" + mData + " " + (mData != null ? mData.getType() : ""));
            alarm(throwable);
            if (AppInfoProviderProxy.isDebuggable()) {
                throwable.printStackTrace();
            }
            // 组件类型为12999时只从组件中移除item，否则从列表中移除
            if (mData != null && mData.getComponent() != null) {
                if (mData.getComponent().getType() == 12999) {
                    removeItem(true);
                } else {
                    removeFromList(true);
                }
            }
        }
    }


    @Override
    public void refreshData() {
        // A refresh re-runs the full bind, so a failing refresh also removes the item.
        initData();
    }

    @Override
    public void setPlugin(RenderPluginV2 renderPlugin) {
        super.setPlugin(renderPlugin);
        // Registering after super.setPlugin makes the render callbacks below arrive at this
        // holder.
        renderPlugin.setOnLoadListener(this);
    }


    @Override
    public boolean onMessage(String event, Map<String, Object> fields) {
        if (plugin != null) {
            // Without a plugin the message is dropped. The result is false either way.
            plugin.fireEvent(event, fields);
        }
        return false;
    }

    /**
     * 模块只有两个组件且首个组件类型为14900时移除整个模块，否则只移除当前组件
     *
     * @param remove
     */
    private void removeFromList(final boolean remove) {
        // mData is read when the task is posted, not when it runs. If mData has no module, nothing
        // is removed.
        final IItem data = mData;
        mPageContext.runOnDomThread(new Runnable() {
            @Override
            public void run() {
                if (data != null && data.getModule() != null) {
                    // Example: a module whose components have types [14900, 5] is removed whole;
                    // with [14900, 5, 7], or [5, 14900], only data's own component is removed.
                    if (data.getModule().getComponents().size() == 2
                            && ((IComponent) data.getModule().getComponents().get(0)).getType() == 14900) {
                        data.getContainer().removeModule(data.getModule(), remove);
                    } else {
                        data.getModule().removeComponent(data.getComponent(), remove);
                    }
                }
            }
        });
    }

    /**
     * 从所属组件中移除当前item
     *
     * @param remove
     */
    private void removeItem(final boolean remove) {
        mPageContext.runOnDomThread(new Runnable() {
            @Override
            public void run() {
                // mData is read when the task runs, not when it is posted, so the item bound at
                // that moment is the one removed.
                if (mData != null && mData.getComponent() != null) {
                    mData.getComponent().removeItem(mData, remove);
                }
            }
        });
    }


    /**
     * 上报渲染异常
     *
     * @param throwable 异常
     */
    private void alarm(Throwable throwable) {

        // This value is the alarm's second argument. A fixed text stands in when the data or its
        // component is missing.
        String componentType = (mData != null && mData.getComponent() != null) ? (mData.getComponent().getType() + "") : "mData == null || mData.getComponent() == null";
        StringBuilder errorMessage = new StringBuilder();
        if (mContext != null) {
            errorMessage.append(mContext.toString());
        }

        // The message is the context text, then "==" and the raw JSON, then "==Throwable==" and
        // the trace; missing parts are skipped. With no context and no JSON it starts directly
        // with "==Throwable==".
        if (mData != null && mData.getProperty() != null && mData.getProperty().rawJson != null) {
            errorMessage.append("==").append(mData.getProperty().rawJson.toJSONString());
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            // The stack trace is printed into a StringWriter to get it as a string. The finally
            // closes the writer even if printing throws.
            throwable.printStackTrace(pw);
        } finally {
            pw.close();
        }
        errorMessage.append("==Throwable==").append(sw.toString());

        Log.e("dingding", "==Throwable==" + errorMessage.toString());
        YoukuAlarmProviderProxy.alarm("one_arch_default_view_holder_render_error", componentType, errorMessage.toString());
    }

    @Override
    public void onRenderStart(RenderPluginV2 plugin, View view) {
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.d(TAG, "onRenderStart");
            // The start and end marks build the same label from item type and holder hashCode, so
            // each pair matches for one holder. Timing runs only in debuggable builds.
            PerformanceLogUtil.markStartPoint("DefaultViewHolder " + mData.getType() + " Render " + this.hashCode());
        }
    }

    @Override
    public void onRenderSuccess(RenderPluginV2 plugin, View view, int w, int h) {
        if (AppInfoProviderProxy.isDebuggable()) {
            PerformanceLogUtil.markEndPoint("DefaultViewHolder " + mData.getType() + " Render " + this.hashCode());
        }
    }

    @Override
    public void onRenderSuccess(RenderPluginV2 plugin, Fragment view, int w, int h) {

    }

    @Override
    public void onRenderFailed(RenderPluginV2 plugin, View view, KaleidoscopeError error) {

    }

    @Override
    public void onLayoutChange(RenderPluginV2 plugin, View view, int w, int h) {

    }

    @Override
    public void onReceiveEvent(RenderPluginV2 plugin, View view, String event, Map<String, Object> fields) {
        event.hashCode();
        // The copy leaves the plugin's map unchanged. fields must be non-null, because the HashMap
        // copy constructor needs a map.
        Map<String, Object> params = new HashMap<>(fields);
        params.put("dataItem", mData);
        dispatchEvent(event, params);
    }

    @Override
    public void onRecycled() {
        // Lifecycle hooks reach the plugin as plain event names with null fields.
        onMessage("onRecycled", null);
    }

    @Override
    public void onViewAttachedToWindow() {
        onMessage("onViewAttachedToWindow", null);
    }

    @Override
    public void onViewDetachedFromWindow() {
        onMessage("onViewDetachedFromWindow", null);
    }


    private void dispatchEvent(String event, Map<String, Object> params) {
        String targetScope = "container";
        // Any non-null targetScope is turned into text with String.valueOf, so non-string values
        // are accepted.
        if (params.get("targetScope") != null) {
            targetScope = String.valueOf(params.get("targetScope"));
        }
        // If present, "targetIndexs" must be an int[]. The module, component and item scopes loop
        // over it, so there it must not be null.
        int[] targetIndexs = (int[]) params.get("targetIndexs");
        List<Coordinate> coordinates = getTargetCoordinate((IItem) params.get("dataItem"), targetScope, targetIndexs);
        // When the page has no event dispatcher, the event is dropped.
        if (mPageContext.getEventDispatcher() != null) {
            mPageContext.getEventDispatcher().dispatchEvent(coordinates, event, params);
        }
    }

    private static List<Coordinate> getTargetCoordinate(IItem item, String targetScope, int[] targetIndexs) {
        List<Coordinate> coordinates = new ArrayList<>();
        // Example: scope "item" with {0, 3} gives two copies of the item's coordinate with
        // itemIndex 0 and 3. "component" with {1} gives one copy with componentIndex 1 and
        // itemIndex -2. "module" with {4} gives Coordinate(4, -2, -2). "container" and any unknown
        // scope give a single (-2, -2, -2).
        switch (targetScope) {
            case "container":
                coordinates.add(new Coordinate(-2, -2, -2));
                break;
            case "module":
                for (int i : targetIndexs) {
                    coordinates.add(new Coordinate(i, -2, -2));
                }
                break;
            case "component":
                for (int i : targetIndexs) {
                    Coordinate coordinate = new Coordinate(item.getCoordinate());
                    coordinate.itemIndex = -2;
                    coordinate.componentIndex = i;
                    coordinates.add(coordinate);
                }
                break;
            case "item":
                for (int i : targetIndexs) {
                    Coordinate coordinate = new Coordinate(item.getCoordinate());
                    coordinate.itemIndex = i;
                    coordinates.add(coordinate);
                }
                break;
            default:
                coordinates.add(new Coordinate(-2, -2, -2));
                break;
        }
        return coordinates;
    }

    /**
     * Returns null when no item is bound.
     */
    public IModule getModule() {
        if (mData != null) {
            return mData.getModule();
        }
        return null;
    }

    @Override
    public void onKSDestroy() {

    }
}
