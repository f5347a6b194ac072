package com.youku.arch.v2.view.config;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.youku.arch.util.ConfigParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads each component config file (a uri, as the page config's "component_config_file" gives
 * it) once and keeps it by path.
 */
public class ComponentConfigManager {

    private static final ComponentConfigManager INSTANCE = new ComponentConfigManager();

    private final Map<String, ComponentConfigBean> mConfigs = new HashMap<>();

    public static ComponentConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized ComponentConfigBean getConfig(Context context, String path) {
        if (path == null || context == null) {
            return null;
        }
        ComponentConfigBean bean = mConfigs.get(path);
        if (bean == null) {
            bean = new ConfigParser<ComponentConfigBean>().parse(context, Uri.parse(path), ComponentConfigBean.class);
            if (bean != null) {
                mConfigs.put(path, bean);
            }
        }
        return bean;
    }

    public SparseArray<ComponentConfigBean.ComponentBean> getComponentConfigs(Context context, String path) {
        ComponentConfigBean bean = getConfig(context, path);
        if (bean == null || bean.getComponents() == null) {
            return null;
        }
        SparseArray<ComponentConfigBean.ComponentBean> configs = new SparseArray<>();
        for (ComponentConfigBean.ComponentBean component : bean.getComponents()) {
            configs.put(component.getType(), component);
        }
        return configs;
    }
}
