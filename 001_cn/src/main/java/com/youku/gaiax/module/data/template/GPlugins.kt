/*
 * Holds a template's plugins and sends view events to plugin instances that are created once by
 * reflection. create keeps only entries that have type, params, android and method keys. init
 * creates each distinct class and caches those that implement IPlugin. The doCallBy methods filter
 * by type and call doCall2 on the cached instance. Dispatch before init finds an empty map and
 * calls nothing.
 */
package com.youku.gaiax.module.data.template

import android.view.View
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.api.plugin.IPlugin
import com.youku.gaiax.module.utils.ReflectUtils

data class GPlugins(
        val value: MutableList<GPlugin> = arrayListOf()
) {

    /**
     * Maps class name to instance. Because it is declared in the body, it is left out of the data
     * class's equals, hashCode and copy.
     */
    private val clazzMap = linkedMapOf<String, Any>()

    /**
     * The copy shares the original's GPlugin objects and starts with an empty clazzMap, so init
     * must be called on it again.
     */
    fun doCopy(): GPlugins {
        val newPlugins = GPlugins()
        newPlugins.value.addAll(value)
        return newPlugins
    }

    /**
     * Each class name is created at most once per pass. A null result or one that is not an
     * IPlugin is not stored, so a later init tries that name again.
     */
    fun init() {
        value.asIterable().forEach { show ->
            if (!clazzMap.containsKey(show.android)) {
                val realTimeClazz = ReflectUtils.tryToCreateClazz<Any>(show.android)
                if (realTimeClazz != null && realTimeClazz is IPlugin) {
                    clazzMap[show.android] = realTimeClazz
                }
            }
        }
    }

    /**
     * Matching plugins run in list order. A plugin whose class was never cached is skipped without
     * notice.
     */
    fun doCallByClick(context: GContext, view: View, rawJson: JSONObject) {
        val plugins = value.asIterable().filter { it.type == "click" }
        plugins.forEach { plugin ->
            val clazzObj = clazzMap[plugin.android]
            if (clazzObj != null) {
                plugin.doCall2(clazzObj, context, view, rawJson)
            }
        }
    }

    /**
     * Same dispatch as click, but only for plugins of type "longClick".
     */
    fun doCallByLongClick(context: GContext, view: View, rawJson: JSONObject) {
        val plugins = value.asIterable().filter { it.type == "longClick" }
        plugins.forEach { plugin ->
            val clazzObj = clazzMap[plugin.android]
            if (clazzObj != null) {
                plugin.doCall2(clazzObj, context, view, rawJson)
            }
        }
    }

    /**
     * Dispatches plugins of type "viewTrack" with the same lookup and skip rules.
     */
    fun doCallByViewTrack(context: GContext, view: View, rawJson: JSONObject) {
        val plugins = value.asIterable().filter { it.type == "viewTrack" }
        plugins.forEach { plugin ->
            val clazzObj = clazzMap[plugin.android]
            if (clazzObj != null) {
                plugin.doCall2(clazzObj, context, view, rawJson)
            }
        }
    }

    /**
     * Returns true as soon as any plugin has type "click". An empty list returns false.
     */
    fun isContainClickType(): Boolean {
        return if (value.isEmpty()) {
            false
        } else {
            var res = false
            for (plugin in value) {
                if (plugin.type == "click") {
                    res = true
                    break
                }
            }
            res
        }
    }

    fun isContainLongClickType(): Boolean {
        return if (value.isEmpty()) {
            false
        } else {
            var res = false
            for (plugin in value) {
                if (plugin.type == "longClick") {
                    res = true
                    break
                }
            }
            res
        }
    }

    companion object {
        fun create(pluginsJson: JSONArray): GPlugins {
            val plugins = GPlugins()

            pluginsJson.asIterable().forEach { pluginData ->
                val pluginJson = pluginData as JSONObject
                // Entries missing any of the four keys are dropped without notice, as are those
                // for which GPlugin.create returns null.
                if (pluginJson.containsKey("type")
                        && pluginJson.containsKey("params")
                        && pluginJson.containsKey("android")
                        && pluginJson.containsKey("method")) {
                    val plugin = GPlugin.create(pluginJson)
                    if (plugin != null) {
                        plugins.value.add(plugin)
                    }
                }
            }

            return plugins
        }
    }
}
