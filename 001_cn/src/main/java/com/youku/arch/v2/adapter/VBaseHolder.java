/*
 * Base RecyclerView holder that keeps the Android context, page context, view-type config, render
 * plugin and bound item of type T. setData stores the item and then calls the subclass's initData.
 * resetData stores it and then calls refreshData, so both hooks read the new item from mData.
 * onMessage handles no event by default, and the attach and detach hooks do nothing until a
 * subclass overrides them.
 */
package com.youku.arch.v2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.arch.event.EventHandler;
import com.youku.arch.v2.core.IContext;

import java.util.Map;

import tb.RenderPluginV2;

public abstract class VBaseHolder<T> extends RecyclerView.ViewHolder
        implements EventHandler {

    protected Context mContext;

    protected IContext mPageContext;

    /**
     * Current bound item, replaced by setData or resetData before the matching hook runs.
     */
    protected T mData;

    protected ViewTypeConfig mConfig;

    protected RenderPluginV2 plugin;

    public VBaseHolder(View itemView) {
        super(itemView);
    }

    public void setPageContext(IContext pageContext) {
        this.mPageContext = pageContext;
    }

    /**
     * 为{@link RecyclerView.ViewHolder#itemView}设置Context
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 为{@link RecyclerView.ViewHolder#itemView}设置组件的数据，并调用initData()
     */
    public void setData(T data) {
        this.mData = data;
        // Runs after the assignment so that initData sees the new item rather than the previous
        // one.
        initData();
    }

    public void setConfig(ViewTypeConfig config) {
        this.mConfig = config;
    }

    protected abstract void initData();

    /**
     * 使用新的数据刷新{@link RecyclerView.ViewHolder#itemView}，并调用refreshData()
     */
    public void resetData(T data) {
        this.mData = data;
        refreshData();
    }

    /**
     * 使用<code>mData</code>中的新数据刷新{@link RecyclerView.ViewHolder#itemView}
     */
    protected abstract void refreshData();

    /**
     * Returning false reports the event as not handled; subclasses override this to react to
     * messages.
     */
    @Override
    public boolean onMessage(String eventType, Map<String, Object> data) {
        return false;
    }

    public Context getContext() {
        return mContext;
    }

    public IContext getPageContext() {
        return mPageContext;
    }

    public T getData() {
        return mData;
    }

    public abstract void onRecycled();

    public RenderPluginV2 getPlugin() {
        return plugin;
    }

    public void setPlugin(RenderPluginV2 plugin) {
        this.plugin = plugin;
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }
}
