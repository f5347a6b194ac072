/*
 * Records templates that were replaced at runtime so later checks can see they changed.
 * removeTemplate finds the cached top-level template that contains the id, stores that biz/id pair
 * in a concurrent set, and evicts it from GModuleData.dataCache. templateChanged then uses up a
 * matching record, so removeTemplate has to run first, and each record answers true only once.
 */
package com.youku.gaiax.module.data.source.remote

import com.youku.gaiax.module.GModuleData
import com.youku.gaiax.module.data.template.GTemplateData
import java.util.concurrent.CopyOnWriteArraySet

internal object RealTimeUtils {
    /**
     * Pairs of (biz, top-level id). The copy-on-write set lets callers iterate while other threads
     * add or remove, and a duplicate pair is stored once.
     */
    private val templates = CopyOnWriteArraySet<Pair<String, String>>()

    fun removeTemplate(templateBiz: String, templateId: String) {
        val info = getUpdatedTemplateInfo(templateBiz, templateId)
        templates.add(info)
        GModuleData.dataCache[info.first]?.remove(info.second)
    }

    /**
     * Searches every biz in the cache for a template whose tree contains templateId and returns
     * the root's biz and id, so the whole root is evicted. Example: child "b" inside root "a"
     * under biz "x" gives ("x", "a"). If nothing matches, it returns the arguments unchanged.
     */
    private fun getUpdatedTemplateInfo(templateBiz: String, templateId: String): Pair<String, String> {
        GModuleData.dataCache.keys().iterator().forEach { biz ->
            val lastTemplates = GModuleData.dataCache[biz]
            if (lastTemplates != null) {
                lastTemplates.values.asIterable().forEach { lastData ->
                    if (findUpdatedTemplateInfo(lastData, templateId)) {
                        return Pair(biz, lastData.layer.id)
                    }
                }
            }
        }
        return Pair(templateBiz, templateId)
    }

    /**
     * Depth-first search that stops at the first node whose layer id equals templateId.
     */
    private fun findUpdatedTemplateInfo(data: GTemplateData, templateId: String): Boolean {
        if (data.layer.id == templateId) {
            return true
        }
        data.children.asIterable().forEach { childData ->
            if (findUpdatedTemplateInfo(childData, templateId)) {
                return true
            }
        }
        return false
    }

    fun templateChanged(templateBiz: String, templateId: String): Boolean {
        if (templates.isEmpty()) return false
        for (template in templates) {
            if (template.first == templateBiz && template.second == templateId) {
                // Removing the pair before returning makes a second call for the same template
                // return false.
                templates.remove(template)
                return true
            }
        }
        return false
    }
}
