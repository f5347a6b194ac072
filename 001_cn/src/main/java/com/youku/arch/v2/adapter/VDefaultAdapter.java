package com.youku.arch.v2.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.pom.component.property.AbsConfig;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.view.AbsRenderPlugin;
import com.youku.arch.v2.view.DefaultViewHolder;

/**
 * A component's adapter: each holder's view, presenter, model and view class come from the view
 * type config of the item's type, rendered through an AbsRenderPlugin on the page context.
 */
public class VDefaultAdapter<T extends IItem> extends VBaseAdapter<T, VBaseHolder> {

    public VDefaultAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public VBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewTypeConfig typeConfig = mViewTypeSupport.getViewTypeConfig(viewType);
        AbsConfig config = new AbsConfig();
        config.type = String.valueOf(viewType);
        config.pClassName = typeConfig.getPresent();
        config.mClassName = typeConfig.getModel();
        config.vClassName = typeConfig.getView();
        config.layoutId = typeConfig.getLayoutResId();
        config.layoutStr = typeConfig.getLayoutResString();
        config.style = typeConfig.getStyle();
        config.extra = typeConfig.wrapParams(config.extra);
        AbsRenderPlugin renderPlugin = new AbsRenderPlugin();
        renderPlugin.setIContext(getPageContext());
        View view = renderPlugin.creatView(mContext, config, parent);
        VBaseHolder holder = new DefaultViewHolder(view);
        holder.setPageContext(getPageContext());
        holder.setContext(mContext);
        holder.setConfig(typeConfig);
        holder.setPlugin(renderPlugin);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VBaseHolder holder, int position) {
        holder.setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }
}
