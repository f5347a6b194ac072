/*
 * Builds recycler view holders for GaiaX items. Each view type is looked up in
 * GaiaXOneArchViewTypeSupport, copied into a fresh AbsConfig, and passed to a new AbsRenderPlugin,
 * which creates the view. The DefaultViewHolder keeps the page context, the Android context, the
 * type config and the plugin, so later binding can reach all of them.
 */
package com.youku.gaiax.container.arch.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.pom.component.property.AbsConfig;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.adapter.VDefaultAdapter;
import com.youku.arch.v2.adapter.ViewTypeConfig;
import com.youku.arch.v2.view.AbsRenderPlugin;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.gaiax.container.GaiaXOneArchViewTypeSupport;

import tb.RenderPluginV2;

public class GaiaXAdapter extends VDefaultAdapter<IItem> {

    public GaiaXAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public VBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every attribute comes from this static registry. The viewType is used only as the lookup
        // key and, as text, as the config type: viewType 5 becomes "5".
        ViewTypeConfig typeConfig = GaiaXOneArchViewTypeSupport.getConfig(viewType);

        AbsConfig config = new AbsConfig();
        config.type = String.valueOf(viewType);

        config.pClassName = typeConfig.getPresent();
        config.pClassNameOpt = typeConfig.getPresentOpt();
        config.mClassName = typeConfig.getModel();
        config.mClassNameOpt = typeConfig.getModelOpt();
        config.vClassName = typeConfig.getView();
        config.vClassNameOpt = typeConfig.getViewOpt();

        config.layoutId = typeConfig.getLayoutResId();
        config.layoutIdOpt = typeConfig.getLayoutResIdOpt();
        config.layoutStr = typeConfig.getLayoutResString();
        config.layoutStrOpt = typeConfig.getLayoutResStringOpt();
        config.style = typeConfig.getStyle();

        // The extra map is passed through typeConfig.wrapParams and replaced by the result, before
        // the view is created.
        config.extra = typeConfig.wrapParams(config.extra);

        // A new plugin is made for each holder and stored on it below, so every view keeps the
        // plugin that created it.
        RenderPluginV2 renderPluginV2 = new AbsRenderPlugin();
        View view = renderPluginV2.creatView(mContext, config, parent);
        VBaseHolder vBaseHolder = new DefaultViewHolder(view);
        vBaseHolder.setPageContext(getPageContext());
        vBaseHolder.setContext(mContext);
        vBaseHolder.setConfig(typeConfig);
        vBaseHolder.setPlugin(renderPluginV2);
        return vBaseHolder;
    }

}
