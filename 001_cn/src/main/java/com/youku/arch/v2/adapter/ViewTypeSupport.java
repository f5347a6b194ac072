package com.youku.arch.v2.adapter;

import android.util.SparseArray;

import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.arch.v2.view.config.ComponentConfigManager;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * The view type configs of one component config file: for each item type its model, view,
 * presenter and layout, one set per file.
 */
public class ViewTypeSupport {

    private static final Map<String, ViewTypeSupport> INSTANCES = new HashMap<>();

    private final SparseArray<ViewTypeConfig> mConfigs = new SparseArray<>();

    public static synchronized ViewTypeSupport getInstance(String configPath) {
        ViewTypeSupport support = INSTANCES.get(configPath);
        if (support == null) {
            support = new ViewTypeSupport(ComponentConfigManager.getInstance()
                    .getConfig(AppInfoProviderProxy.getApplication(), configPath));
            INSTANCES.put(configPath, support);
        }
        return support;
    }

    ViewTypeSupport(ComponentConfigBean bean) {
        if (bean == null || bean.getComponents() == null) {
            return;
        }
        for (ComponentConfigBean.ComponentBean component : bean.getComponents()) {
            if (component.getItems() == null) {
                continue;
            }
            for (ComponentConfigBean.ItemBean item : component.getItems()) {
                ViewTypeConfig config = getViewTypeConfig(item.getType());
                config.setModel(item.getModel());
                config.setView(item.getView());
                config.setPresent(item.getPresent());
                config.setLayoutResString(item.getLayout());
                config.setStyle(item.getStyle());
            }
        }
    }

    public synchronized ViewTypeConfig getViewTypeConfig(int viewType) {
        ViewTypeConfig config = mConfigs.get(viewType);
        if (config == null) {
            config = new ViewTypeConfig();
            config.setViewType(viewType);
            config.setDefaultHolderClass(DefaultViewHolder.class);
            mConfigs.put(viewType, config);
        }
        return config;
    }
}
