package com.alibaba.layermanager.bean;

import java.util.Map;

/** One layer of a layer configuration: its id, view class, priority and parameters. */
public class LMLayerInfo {
    private String pluginId;
    private String viewClass;
    private int priority;
    private Map<String, String> params;

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getViewClass() {
        return viewClass;
    }

    public void setViewClass(String viewClass) {
        this.viewClass = viewClass;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
