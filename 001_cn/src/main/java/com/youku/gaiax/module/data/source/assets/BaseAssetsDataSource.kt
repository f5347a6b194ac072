/*
 * Loads templates bundled in the app's assets, where each template is a biz/id folder of index.*
 * files. templateExistWithAssets tries to open index.json once per biz and id, then caches the
 * result in a concurrent map. Both obtain and getAssetsTemplate check that result before building
 * a GTemplatePathAssets with fixed relative paths and version -1. getAssetsTemplate then runs the
 * four ParserUtils parsers over that path object and wraps the results with id, biz, version and
 * type fields. The listing methods walk getAllBizs, which is empty unless a subclass overrides it,
 * and read each biz folder's entries.
 */
package com.youku.gaiax.module.data.source.assets

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.module.data.parser.ParserUtils
import com.youku.gaiax.module.data.source.IAssetsDataSource
import com.youku.gaiax.module.data.template.GTemplatePath

import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * 通过assets加载模板资源
 * */
open class BaseAssetsDataSource : IProxySource, IAssetsDataSource {

    /**
     * The key is templateBiz and templateId joined directly, and the value records whether
     * index.json could be opened, so the asset probe runs once per key.
     */
    private val assetsExistCache = ConcurrentHashMap<String, Boolean>()

    override fun templateExistWithAssets(templateBiz: String, templateId: String): Boolean {
        // Only a missing key triggers a probe; a cached false is returned without retrying, so a
        // template that failed once stays absent for this instance.
        return if (!assetsExistCache.containsKey(templateBiz + templateId)) {
            var open: InputStream? = null

            try {
                // With no app or context, open stays null and false is cached; AssetManager.open
                // throws when the file is missing, which lands in the catch.
                open = ProviderCore.instance.app?.applicationContext()?.resources?.assets
                    ?.open("${templateBiz}/${templateId}/index.json")

                assetsExistCache[templateBiz + templateId] = open != null
            } catch (e: Exception) {
                assetsExistCache[templateBiz + templateId] = false
            } finally {
                // The stream is opened only to test that the file exists, so it is closed straight
                // away.
                open?.close()
            }

            assetsExistCache[templateBiz + templateId] ?: false
        } else {
            assetsExistCache[templateBiz + templateId] ?: false
        }
    }

    override fun obtain(
        templateBiz: String,
        templateId: String,
        templateVersion: String
    ): GTemplatePath? {
        if (templateExistWithAssets(templateBiz, templateId)) {
            return createTemplate(templateBiz, templateId)
        }

        return null
    }

    override fun getAssetsTemplate(templateBiz: String, templateId: String): JSONObject {
        return if (templateExistWithAssets(templateBiz, templateId)) {
            // Inside apply, `this` is the JSONObject, so this@run is used to pass the
            // GTemplatePathAssets to the parsers.
            createTemplate(templateBiz, templateId).run {
                JSONObject().apply {
                    put(
                        "template",
                        JSONObject().apply {
                            put("index.json", ParserUtils.parseLayer(this@run))
                            put("index.css", ParserUtils.parseCSS(this@run))
                            put("index.databinding", ParserUtils.parseDataBinding(this@run))
                            put("index.js", ParserUtils.parseJS(this@run))
                        })

                    put("templateId", templateId)
                    put("templateBiz", templateBiz)
                    // The -1 matches the version that createTemplate gives the path object.
                    put("templateVersion", -1)
                    put("templateType", "assets")
                }
            }
        } else {
            // A template that is not in assets yields an empty object, never null.
            JSONObject()
        }
    }

    /**
     * Paths are relative to the assets root; for example, biz "home" and id "card" give
     * "home/card/index.json".
     */
    private fun createTemplate(templateBiz: String, templateId: String): GTemplatePath.GTemplatePathAssets {
        return GTemplatePath.GTemplatePathAssets(
            templateId,
            templateBiz,
            -1,
            "$templateBiz/$templateId/index.json",
            "$templateBiz/$templateId/index.css",
            "$templateBiz/$templateId/index.databinding",
            "$templateBiz/$templateId/index.js"
        )
    }

    /**
     * 默认返回没有模板，如果需要assets模板资源，请在子类重写该方法,返回biz列表
     * @return biz
     */
    open fun getAllBizs(): List<String> = ArrayList<String>()

    /**
     * 获取所有assets资源里面所有的模板，在id查找时以，biz为key，assetsBean列表为value返回
     * @return 所有assets模板列表
     */
    override fun getAllAssetsTemplates(): MutableMap<String, MutableList<JSONObject>> {
        // Each biz maps to one JSON entry per child of its asset folder.
        val hashMap = HashMap<String, MutableList<JSONObject>>()
        getAllBizs().forEach {
            hashMap[it] = getAssetsRawJsonSizeByPath(it)
        }
        return hashMap
    }

    /**
     * 获取所有assets资源里面所有的模板，在id查找时以，biz为key，templateNum为value返回
     * @return 所有assets模板
     */
    override fun getAllAssetsTemplateNums(): HashMap<String, Int> {
        val hashMap = hashMapOf<String, Int>()
        getAllBizs().forEach {
            hashMap[it] = getAssetsTemplateNumSizeByPath(it)
        }
        return hashMap
    }

    companion object {
        /**
         * 根据biz获取模板的数量
         */
        fun getAssetsTemplateNumSizeByPath(path: String): Int = try {
            // AssetManager.list returns the direct entries of the folder, so the count is the
            // number of entries under the biz folder; a missing context or any exception gives 0.
            val assets = ProviderCore.instance.app?.applicationContext()?.assets
            assets?.list(path)?.size
                ?: 0
        } catch (e: Exception) {
            0
        }

        /**
         * 根据biz获取模板的信息
         */
        fun getAssetsRawJsonSizeByPath(path: String): ArrayList<JSONObject> {
            val arrayList = ArrayList<JSONObject>()
            try {
                val assets = ProviderCore.instance.app?.applicationContext()?.assets
                // If list throws, the catch swallows it and an empty list is returned.
                assets?.list(path)?.forEach {
                    val jsonObject = JSONObject()
                    jsonObject["templateId"] = it
                    // The version here is an empty string, unlike the -1 used in
                    // getAssetsTemplate.
                    jsonObject["templateVersion"] = ""
                    jsonObject["templateBiz"] = path
                    arrayList.add(jsonObject)
                }
            } catch (e: Exception) {
            }
            return arrayList
        }

    }
}
