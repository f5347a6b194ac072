/*
 * Keeps an in-memory, two-level cache of template data keyed by template biz, then template id.
 * Missing entries are loaded through GTemplateData.create, and each load's time is reported to the
 * monitor. Lookups check the cache first, then take a per-key lock and check again, so for a given
 * key one thread loads at a time. getWithId can force a local load and starts the JS engine when
 * the result's checkJS() returns true.
 */
package com.youku.gaiax.module

import android.os.SystemClock
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.common.utils.Log
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.data.template.GTemplatePath
import com.youku.gaiax.module.js.JSDelegate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object GModuleData {

    private const val TAG = "[GaiaX][Data]"

    // 内存缓存
    val dataCache = ConcurrentHashMap<String, ConcurrentHashMap<String, GTemplateData>>()
    /**
     * Lock objects are keyed by templateBiz and templateId joined with no separator, so biz "ab"
     * with id "c" and biz "a" with id "bc" share one lock.
     */
    private val dataLock = ConcurrentHashMap<String, Any>()

    private val changedTemplates = CopyOnWriteArraySet<String>()

    fun clearCache() {
        dataCache.clear()
        dataLock.clear()
    }

    fun exist(templateBiz: String, templateId: String) =
        dataCache[templateBiz]?.get(templateId) != null

    fun getWithId(
        templateBiz: String,
        templateId: String,
        forceLocalTemplate: Boolean = false
    ): GTemplateData? {
        val data = getData(templateBiz, templateId, forceLocal = forceLocalTemplate)
        //做资源校验
        val cacheData = (if (data != null &&
            data.templatePathInfo !is GTemplatePath.GTemplatePathAssets &&
            forceLocalTemplate) {
            dataCache[templateBiz]?.remove(templateId)
            getData(templateBiz, templateId, forceLocal = forceLocalTemplate)
        } else data) ?: getData(templateBiz, templateId, forceLocal = true)
        // Comparing to true also covers a null result. The engine starts only when an application
        // context is available, with an empty callback.
        if (cacheData?.checkJS() == true) {
            ProviderCore.app.applicationContext()?.let { JSDelegate.startEngine(it) {} } //启动JS引擎
        }
        return cacheData
    }

    private fun getDataFromCache(templateBiz: String, templateId: String): GTemplateData? {
        val result = dataCache[templateBiz]?.get(templateId)
        if (Log.isLog())
            Log.d(
                TAG,
                "获取模板数据 从一级缓存中获取数据 templateBiz = [$templateBiz], id = [$templateId], result = [${if (result != null) "success" else "false"}]"
            )
        return result
    }

    private fun getData(
        templateBiz: String,
        templateId: String,
        templateVersion: String = "",
        forceLocal: Boolean = false
    ): GTemplateData? {
        // Fast path that reads the cache without taking a lock.
        if (isExistCache(templateBiz, templateId)) return getDataFromCache(
            templateBiz,
            templateId
        )
        // The re-check inside the per-key lock stops concurrent callers for the same key from each
        // calling GTemplateData.create.
        synchronized(dataLock.getOrPut(templateBiz + templateId) { Any() }) {
            return if (isExistCache(templateBiz, templateId)) getDataFromCache(
                templateBiz,
                templateId
            ) else
                getDataFromDataProxy(templateBiz, templateId, templateVersion, forceLocal)
        }
    }

    private fun getDataFromDataProxy(
        templateBiz: String,
        templateId: String,
        templateVersion: String,
        forceTemplateLocal: Boolean
    ): GTemplateData? {
        // currentThreadTimeMillis counts this thread's CPU time, not wall time, so blocking inside
        // create is not included in the duration.
        val startTime = SystemClock.currentThreadTimeMillis()
        val result =
            GTemplateData.create(
                ProviderCore.instance.source,
                templateBiz,
                templateId,
                templateVersion,
                forceTemplateLocal
            )
        val endTime = SystemClock.currentThreadTimeMillis()
        // Reported after every load, including one that returns null. Nothing is reported when no
        // monitor is set.
        ProviderCore.instance.monitor?.monitor(
            "template_time",
            templateBiz,
            templateId,
            errorType = "1002",
            duration = endTime - startTime
        )
        // Null results are not cached, so a failed load is attempted again on the next call.
        if (result != null) {
            dataCache.getOrPut(templateBiz) { ConcurrentHashMap<String, GTemplateData>() }[templateId] =
                result
        }
        return result
    }

    private fun isExistCache(templateBiz: String, templateId: String) =
        dataCache[templateBiz]?.get(templateId) != null

    /**
     * Evicts templateId under every biz, so the next lookup for it under any biz reloads it.
     */
    fun clearTemplateCache(templateId: String?) {
        dataCache.forEach { (_, u) ->
            u.remove(templateId)
        }
        dataLock.remove(templateId)
    }

    /**
     * Returns true at most once per recorded id, because the id is removed as it is reported and a
     * second call returns false.
     */
    fun templateChanged(templateId: String?): Boolean {
        return if (changedTemplates.contains(templateId)) {
            changedTemplates.remove(templateId)
            true
        } else {
            false
        }
    }


}
