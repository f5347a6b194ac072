/*
 * Adapter for a BaseAdapter-driven view that builds one item view per position through a render
 * plugin and caches it by position. getView looks up the item's view-type config and reuses the
 * view cached for that position if there is one. Otherwise it asks PluginManager for the plugin
 * registered under the page's component config file, creates the view, and reflectively constructs
 * the config's holder class around it, keeping the holder as the view's tag. Each call then
 * rebinds the item with resetData. setConfig and setPageContext must run before the first getView,
 * and setData replaces the items and clears the cache.
 */
package com.youku.arch.v2.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.youku.arch.pom.component.property.AbsConfig;
import com.youku.arch.util.LogUtil;
import com.youku.arch.util.ViewUtil;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.AbsRenderPlugin;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import tb.PluginManager;
import tb.RenderPluginV2;

public class ViewFlipperAdapter<T extends IItem> extends BaseAdapter {
	protected List<T> mData = new ArrayList<>();
	private ViewTypeSupport mViewTypeSupport;
	private IContext mPageContext;
	/**
	 * Views keyed by position, so each position keeps its own view and holder until setData clears
	 * them.
	 */
	private SparseArray<View> mConvertViews = new SparseArray<>();

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(final int position) {
		// Returns null past the end instead of throwing, and getView then returns null.
		return (mData != null && mData.size() > position) ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final T itemData = getItem(position);
		final Context context = parent.getContext();
		if (context == null || itemData == null){
			return null;
		}
		final int viewType = itemData.getType();

		ViewTypeConfig config = mViewTypeSupport.getViewTypeConfig(viewType);

		VBaseHolder holder = null;

		// A view cached for this position takes precedence over the convertView passed in.
		if(mConvertViews.size() > position){
			convertView = mConvertViews.get(position);
		}

		if (convertView == null) {
			if (config != null) {
				// The plugin config uses a fixed type and fixed class names; only the style and
				// the extra params come from the item's view-type config.
				AbsConfig tempConfig = new AbsConfig();
				tempConfig.type = "14017";
				tempConfig.pClassName = "com.alibaba.vasecommon.petals.phonescenec.presenter.PhoneSceneCPresenter";
				tempConfig.mClassName = "com.alibaba.vasecommon.petals.phonescenec.model.PhoneSceneCModel";
				tempConfig.vClassName = "com.alibaba.vasecommon.petals.phonescenec.view.PhoneSceneCView";
				tempConfig.layoutId = ViewUtil.getIdentifier(context, "vase_phone_scene_c_v2", "layout");
				tempConfig.style = config.getStyle();
				config.wrapParams(tempConfig.extra);
				String configName = getPageContext().getConfigManager().getPathConfig("component_config_file");
				// When no plugin is registered for this type, convertView stays null, no holder is
				// made, and the exception below is thrown.
				if (PluginManager.getInstance().hasPlugin(configName, tempConfig.type)) {
					RenderPluginV2 plugin = PluginManager.getInstance().getComponent(configName, tempConfig.type).getPlugin();
					if(plugin instanceof AbsRenderPlugin ){
						((AbsRenderPlugin)plugin).setIContext(getPageContext());
					}
					View itemView = plugin.creatView(context, tempConfig, parent);
					try {
						// The holder class needs a public constructor taking a View. Any
						// reflective failure is logged and leaves holder null.
						final Constructor constructor = config.getViewHolderClass().getConstructor(View.class);
						if (constructor != null) {
							holder = (VBaseHolder) constructor.newInstance(itemView);
							holder.mPageContext = getPageContext();
							holder.setContext(context);
							holder.setConfig(config);
							holder.setPlugin(plugin);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (AppInfoProviderProxy.isDebuggable()) {
							LogUtil.d("onCreateViewHolder", Log.getStackTraceString(e));
						}
					}
					// The view is cached even if holder construction failed. Its tag is then null,
					// so later calls for this position also reach the exception below.
					convertView = itemView;
				}
			}
			if (convertView != null) {
				convertView.setTag(holder);
				mConvertViews.put(position, convertView);
			}
		}else{
			// A reused view carries the holder that was stored in its tag when it was created.
			holder = (VBaseHolder)convertView.getTag();
		}

		if (holder == null) {
			// The message includes the first item's type, or -1 when there are no items.
			int itemType = mData != null && mData.size() > 0 ? mData.get(0).getType() : -1;
			throw new IllegalStateException("onCreateViewHolder for viewType [" + viewType + "] return null, itemType = " + itemType + ", config is " + config);
		}

		// Data is rebound on every call, including for cached views.
		holder.resetData(itemData);
		return convertView;
	}

	public void setConfig(ViewTypeSupport config) {
		mViewTypeSupport = config;
	}

	public IContext getPageContext() {
		return mPageContext;
	}

	public void setPageContext(IContext pageContext) {
		mPageContext = pageContext;
	}

	public void setData(List<T> data){
		mData.clear();
		// Cached views are dropped because positions may now hold different items. A null list
		// leaves the adapter empty.
		mConvertViews.clear();
		if(data != null) {
			mData.addAll(data);
		}
	}

}
