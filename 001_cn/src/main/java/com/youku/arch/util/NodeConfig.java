/*
 * Resolves a string setting for a node in the item, component, module and page hierarchy by
 * walking upward from the given node until some level holds the key. Each level checks its
 * property's own config object first, then the "config" object nested inside the property's data.
 * The public getConfig overloads chain the four level readers, passing a private sentinel between
 * them so that an absent key can be told apart from a present one, and they map the sentinel to
 * the caller's default only at the very end.
 */
package com.youku.arch.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.v2.IComponent;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.IModule;

import java.util.UUID;

/**
 * [Node配置读取工具类]
 * item组件组件模块页面层级查找取得.主要是用于一些配配置数据
 */
public class NodeConfig {
    /**
     * Hook checked at the top of every method in this class: when it reports support for the
     * method's id, the call and its arguments are forwarded to ipc$dispatch, its result is
     * returned, and the local logic below is skipped.
     */
    private static transient IpChange $ipChange;
    /**
     * Sentinel meaning "key absent at this level"; the random suffix keeps a real config value
     * from matching it, so a stored empty string, or a value equal to the caller's default, still
     * ends the search.
     */
    private static final String NOT_FOUND = "NOT_FOUND_TOKEN_" + UUID.randomUUID();

    /**
     * item容器findConfig(union):item容器查找ui json config→itemComponent查找->Module查找->PageNode查找.
     * 提供给item使用
     */
    public static String getConfig(IItem item, String key, String defaultValue) {
        IpChange ipChange = NodeConfig.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46030")) {
            return (String) ipChange.ipc$dispatch("46030", new Object[]{item, key, defaultValue});
        }
        // Starts at the item itself; a null item yields the sentinel, and the null checks below
        // then stop the climb, so defaultValue is returned.
        String result = getItemConfig(item, key, NOT_FOUND);
        // Each step climbs one level only while the previous level missed and the parent link
        // exists; e.g. key "k" absent on the item but set to "v" on its component returns "v"
        // without reading the module or page.
        if (NOT_FOUND.equals(result) && item != null) {
            result = getComponentConfig(item.getComponent(), key, NOT_FOUND);
            if (NOT_FOUND.equals(result) && item.getComponent() != null) {
                result = getModuleConfig(item.getComponent().getModule(), key, NOT_FOUND);
                if (NOT_FOUND.equals(result) && item.getComponent().getModule() != null) {
                    result = getPageConfig(item.getComponent().getModule().getContainer(), key, NOT_FOUND);
                }
            }
        }
        // Only here is the sentinel turned into defaultValue, so a key present with a null value
        // at some level returns null rather than the default.
        return NOT_FOUND.equals(result) ? defaultValue : result;
    }

    public static String getConfig(IItem item, String key) {
        IpChange ipChange = NodeConfig.$ipChange;
        // An empty string is the result when no level holds the key.
        return AndroidInstantRuntime.support(ipChange, "46069") ? (String) ipChange.ipc$dispatch("46069", new Object[]{item, key}) : getConfig(item, key, "");
    }

    /**
     * 容器Component组件结点>Module模块结点>Page页面结点findConfig(union):
     * 容器Component组件结点>Module模块结点>Page页面结点查找取得
     * 提供给container组件及其item使用
     */
    public static String getConfig(IComponent component, String key, String defaultValue) {
        IpChange ipChange = NodeConfig.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46078")) {
            return (String) ipChange.ipc$dispatch("46078", new Object[]{component, key, defaultValue});
        }
        // Same climb as the item overload, starting one level higher: the component, then its
        // module, then that module's container.
        String result = getComponentConfig(component, key, NOT_FOUND);
        if (NOT_FOUND.equals(result) && (component != null)) {
            result = getModuleConfig(component.getModule(), key, NOT_FOUND);
            if (NOT_FOUND.equals(result) && (component.getModule() != null)) {
                result = getPageConfig(component.getModule().getContainer(), key, NOT_FOUND);
            }
        }
        return NOT_FOUND.equals(result) ? defaultValue : result;
    }

    public static String getConfig(IComponent component, String key) {
        IpChange ipChange = NodeConfig.$ipChange;
        return AndroidInstantRuntime.support(ipChange, "46122") ? (String) ipChange.ipc$dispatch("46122", new Object[]{component, key}) : getConfig(component, key, "");
    }

    /**
     * 容器Module模块结点>Page页面结点findConfig(union): 容器Module模块结点>Page页面结点查找取得
     * 提供给Module模块严肃使用
     */
    public static String getConfig(IModule module, String key, String defaultValue) {
        IpChange ipChange = NodeConfig.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46127")) {
            return (String) ipChange.ipc$dispatch("46127", new Object[]{module, key, defaultValue});
        }
        // Shortest climb: the module, then the page container it belongs to.
        String result = getModuleConfig(module, key, NOT_FOUND);
        if (NOT_FOUND.equals(result) && (module != null)) {
            result = getPageConfig(module.getContainer(), key, NOT_FOUND);
        }
        return NOT_FOUND.equals(result) ? defaultValue : result;
    }

    public static String getConfig(IModule module, String key) {
        IpChange ipChange = NodeConfig.$ipChange;
        return AndroidInstantRuntime.support(ipChange, "46137") ? (String) ipChange.ipc$dispatch("46137", new Object[]{module, key}) : getConfig(module, key, "");
    }

    /**
     * itemConfig访问封装
     */
    public static String getItemConfig(IItem item, String key, String defaultValue) {
        IpChange ipChange = NodeConfig.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46171")) {
            return (String) ipChange.ipc$dispatch("46171", new Object[]{item, key, defaultValue});
        }
        // A null item, a null property, or a null or empty key skips both lookups and returns
        // defaultValue.
        if ((item != null) && (item.getProperty() != null) && !TextUtils.isEmpty(key)) {
            JSONObject propertyConfig = item.getProperty().getConfig();
            // containsKey, not a null check on the value, decides a hit, so an explicit null entry
            // here wins over the data config and over every higher level.
            if ((propertyConfig != null) && propertyConfig.containsKey(key)) {
                return propertyConfig.getString(key);
            }
            // Fallback within the same node: the "config" object nested in the property's data.
            JSONObject dataConfig = getDataConfig(item.getProperty().data);
            if ((dataConfig != null) && dataConfig.containsKey(key)) {
                return dataConfig.getString(key);
            }
        }
        return defaultValue;
    }

    /**
     * componentConfig访问封装
     */
    public static String getComponentConfig(IComponent component, String key, String defaultValue) {
        IpChange ipChange = NodeConfig.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46187")) {
            return (String) ipChange.ipc$dispatch("46187", new Object[]{component, key, defaultValue});
        }
        // Same two-step read as getItemConfig: property config first, then the nested data config;
        // a null component, null property or empty key gives defaultValue.
        if ((component != null) && (component.getProperty() != null) && !TextUtils.isEmpty(key)) {
            JSONObject propertyConfig = component.getProperty().getConfig();
            if ((propertyConfig != null) && propertyConfig.containsKey(key)) {
                return propertyConfig.getString(key);
            }
            JSONObject dataConfig = getDataConfig(component.getProperty().data);
            if ((dataConfig != null) && dataConfig.containsKey(key)) {
                return dataConfig.getString(key);
            }
        }
        return defaultValue;
    }

    /**
     * moduleConfig访问封装
     */
    public static String getModuleConfig(IModule module, String key, String defaultValue) {
        IpChange ipChange = NodeConfig.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46247")) {
            return (String) ipChange.ipc$dispatch("46247", new Object[]{module, key, defaultValue});
        }
        // Same two-step read for the module level, with the same guards and null-value rule.
        if ((module != null) && (module.getProperty() != null) && !TextUtils.isEmpty(key)) {
            JSONObject propertyConfig = module.getProperty().getConfig();
            if ((propertyConfig != null) && propertyConfig.containsKey(key)) {
                return propertyConfig.getString(key);
            }
            JSONObject dataConfig = getDataConfig(module.getProperty().data);
            if ((dataConfig != null) && dataConfig.containsKey(key)) {
                return dataConfig.getString(key);
            }
        }
        return defaultValue;
    }

    /**
     * pageConfig访问封装
     */
    public static String getPageConfig(IContainer container, String key, String defaultValue) {
        IpChange ipChange = NodeConfig.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46269")) {
            return (String) ipChange.ipc$dispatch("46269", new Object[]{container, key, defaultValue});
        }
        // Top of every climb: the page container's property config, then its nested data config; a
        // miss here ends the search.
        if ((container != null) && (container.getProperty() != null) && !TextUtils.isEmpty(key)) {
            JSONObject propertyConfig = container.getProperty().getConfig();
            if ((propertyConfig != null) && propertyConfig.containsKey(key)) {
                return propertyConfig.getString(key);
            }
            JSONObject dataConfig = getDataConfig(container.getProperty().data);
            if ((dataConfig != null) && dataConfig.containsKey(key)) {
                return dataConfig.getString(key);
            }
        }
        return defaultValue;
    }


    /**
     * 取得json里面的config 字段配置数据
     */
    private static JSONObject getDataConfig(JSONObject jsonObject) {
        IpChange ipChange = NodeConfig.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46295")) {
            return (JSONObject) ipChange.ipc$dispatch("46295", new Object[]{jsonObject});
        }
        // Null data means no nested config; otherwise fastjson returns the "config" entry as a
        // JSONObject, or null when that key is absent.
        if (jsonObject != null) {
            return jsonObject.getJSONObject("config");
        }
        return null;
    }
}
