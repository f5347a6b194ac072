/*
 * Puts up to four template sources (realtime, remote, assets and assets_binary) behind one object
 * and forwards each query to the matching source. sourceInit builds the sources through
 * overridable factory methods. Each later call then goes to its source, or returns a fixed
 * fallback (false, -1, an empty map or an empty JSONObject) when that source is null. The obtain
 * overloads try the sources in a fixed priority order and return the first hit. Call sourceInit
 * before anything else, because until then all four fields are null and every method returns its
 * fallback.
 */
package com.youku.gaiax.module.data.source

import android.support.annotation.Keep

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.module.data.source.assets.BaseAssetsBinarySource
import com.youku.gaiax.module.data.source.assets.BaseAssetsDataSource
import com.youku.gaiax.module.data.source.realtime.BaseRealtimeDataSource
import com.youku.gaiax.module.data.source.remote.BaseRemoteDataSource
import com.youku.gaiax.module.data.source.remote.LocalStoreUtils
import com.youku.gaiax.module.data.template.GTemplatePath

/**
 * Keeps this class from being stripped or renamed by code shrinking.
 */
@Keep
open class DefaultDataSource : IProxySource, IAssetsBinaryDataSource, IAssetsDataSource, IRealTimeDataSource,
    IRemoteDataSource {
    /**
     * The four sources below stay null until sourceInit assigns them, and a factory may leave any
     * of them null for good.
     */
    private var assets: BaseAssetsDataSource? = null
    private var assetsBinary: BaseAssetsBinarySource? = null
    private var realTime: BaseRealtimeDataSource? = null
    private var remote: BaseRemoteDataSource? = null

    /**
     * 初始化数据源
     */
    override fun sourceInit() {
        // Runs before any factory method, so every source is built after the local store root has
        // been set up.
        LocalStoreUtils.initRoot()
        // With the default factories only assets is non-null; a subclass overrides the factories
        // to supply the other three.
        assets = initAssetsDataSource()
        assetsBinary = initAssetsBinaryDataSource()
        remote = initRemoteDataSource()
        realTime = initRealTimeDataSource()

        // 初始化assets_binary源
        assetsBinary?.sourceInit()

        // 初始化remote源
        remote?.sourceInit()
    }

    /**
     * 初始化Assets源
     */
    open fun initAssetsDataSource(): BaseAssetsDataSource? {
        return BaseAssetsDataSource()
    }

    /**
     * 初始化Asset Binary存储源
     */
    open fun initAssetsBinaryDataSource(): BaseAssetsBinarySource? {
        // Returning null turns off every assets_binary lookup: obtain skips it and the delegating
        // methods fall back to defaults.
        return null
    }

    /**
     * 初始化远程模板源
     */
    open fun initRemoteDataSource(): BaseRemoteDataSource? {
        return null
    }

    /**
     * 初始化实时源
     */
    open fun initRealTimeDataSource(): BaseRealtimeDataSource? {
        return null
    }

    /**
     * 远程实时模板获取，如果没找到，再返回assets模板
     * @param forceTemplateLocal 是否只获取本地模板(用于强制本地模板显示)
     */
    override fun obtain(templateBiz: String, templateId: String, templateVersion: String, forceTemplateLocal: Boolean): GTemplatePath? {
        // 如果直接使用本地模板，直接拿Assets的模板
        if (forceTemplateLocal) {
            // 先试试 assets源的模板
            var templatePathAssets = assets?.obtain(templateBiz, templateId, templateVersion)
            // The local-only path never looks at realTime or remote, and it checks assets before
            // assets_binary.
            if (templatePathAssets != null) {
                return templatePathAssets
            }
            // 再试试 assets_binary源的模板
            var templatePathAssetsBinary = assetsBinary?.obtain(templateBiz, templateId, templateVersion)
            if (templatePathAssetsBinary != null) {
                return templatePathAssetsBinary
            }
            // When neither local source has the template, the result is null; it does not fall
            // back to remote.
            return null
        }
        // Without the local-only flag, the lookup goes through the full priority chain in the
        // other overload.
        return obtain(templateBiz, templateId, templateVersion)
    }

    /**
     * 远程实时模板获取，如果没找到，再返回assets模板
     */
    override fun obtain(templateBiz: String, templateId: String, templateVersion: String): GTemplatePath? {
        // 先试试 realTime源的模板
        realTime?.let {
            // The order is realtime, then remote, then assets, then assets_binary, and the first
            // non-null result wins. For example, a template found in both remote and assets comes
            // back from remote.
            var templatePathRealTime = it.obtain(templateBiz, templateId, templateVersion)
            if (templatePathRealTime != null) {
                return templatePathRealTime
            }
        }
        // 再试试 remote源的模板
        remote?.let {
            var templatePathRemote = it.obtain(templateBiz, templateId, templateVersion)
            if (templatePathRemote != null) {
                return templatePathRemote
            }
        }
        // 再试试 assets源的模板
        assets?.let {
            var templatePathAssets = it.obtain(templateBiz, templateId, templateVersion)
            if (templatePathAssets != null) {
                return templatePathAssets
            }
        }
        // 再试试 assets_binary源的模板
        assetsBinary?.let {
            var templatePathAssetsBinary = it.obtain(templateBiz, templateId, templateVersion)
            if (templatePathAssetsBinary != null) {
                return templatePathAssetsBinary
            }
        }
        // 全都没有，返回null
        return null
    }

    /**
     * 添加实时数据
     */
    override fun addSourceToRealTime(templateBiz: String, templateId: String, dataSource: JSONObject) {
        // Does nothing when there is no realtime source, so the data is not kept anywhere.
        realTime?.addSourceToRealTime(templateBiz, templateId, dataSource)
    }

    /**
     * 清空实时数据
     */
    override fun clearRealTimeSource() {
        realTime?.clearRealTimeSource()
    }

    /**
     * 判断Assets包含指定模板
     */
    override fun templateExistWithAssets(templateBiz: String, templateId: String): Boolean {
        // Reports false when no assets source exists, the same as the interface default.
        return assets?.templateExistWithAssets(templateBiz, templateId) ?: false
    }

    /**
     * 判断Remote远程更新包含指定模板
     */
    override fun templateExistWithRemote(templateBiz: String, templateId: String): Boolean {
        return remote?.templateExistWithRemote(templateBiz, templateId) ?: false
    }

    /**
     * 通过自定义异步方式拉取远程存储模板
     */
    override fun requestRemoteTemplatesWithAsync(templatesId: String) {
        remote?.requestRemoteTemplatesWithAsync(templatesId)
    }

    /**
     * 通过自定义同步方式拉取远程存储模板
     */
    override fun requestRemoteTemplatesWithSync(templatesId: String) {
        remote?.requestRemoteTemplatesWithSync(templatesId)
    }

    /**
     * 获取所有远程模板的内存快照映射表
     */
    override fun getAllRemoteTemplatesInMemory(): Map<String, List<JSONObject>> {
        // Returns a new empty mutable map when no remote source exists.
        return remote?.getAllRemoteTemplatesInMemory() ?: mutableMapOf()
    }

    /**
     * 获取所有本地存储的模板信息
     */
    override fun getAllAssetsTemplates(): Map<String, List<JSONObject>> {
        return assets?.getAllAssetsTemplates() ?: mutableMapOf()
    }

    /**
     * 获取所有本地存储的模板数量
     */
    override fun getAllAssetsTemplateNums(): HashMap<String, Int> {
        // Uses the IAssetsDataSource default body, not the assets field, so the count comes from
        // that default.
        return super<IAssetsDataSource>.getAllAssetsTemplateNums()
    }

    /**
     * 获取assets中模板内容
     */
    override fun getAssetsTemplate(templateBiz: String, templateId: String): JSONObject {
        return assets?.getAssetsTemplate(templateBiz, templateId) ?: JSONObject()
    }

    /**
     * 获取realtime中模板内容
     */
    override fun getRealTimeTemplate(templateBiz: String, templateId: String): JSONObject {
        return realTime?.getRealTimeTemplate(templateBiz, templateId) ?: JSONObject()
    }

    /**
     * 获取remote中远程模板的模板内容
     */
    override fun getRemoteTemplateFromDB(templateBiz: String, templateId: String): JSONObject {
        return remote?.getRemoteTemplateFromDB(templateBiz, templateId) ?: JSONObject()
    }

    /**
     * 获取remote中远程模板的版本
     */
    override fun getRemoteTemplateVersion(templateBiz: String, templateId: String): Int {
        // -1 stands for no known version, the same value the interface default uses.
        return remote?.getRemoteTemplateVersion(templateBiz, templateId) ?: -1
    }

    /**
     * 载入数据库
     */
    override fun launchDB() {
        // assets_binary is loaded before remote; a null source is skipped.
        assetsBinary?.launchDB()
        remote?.launchDB()
    }

    /**
     * 获取GaiaX远程缓存路径
     */
    override fun getRemoteGaiaXCachePath(): String {
        // Uses the IRemoteDataSource default body, not the remote field.
        return super<IRemoteDataSource>.getRemoteGaiaXCachePath()
    }

    /**
     * 启动远程数据源
     */
    override fun launchRemote() {
        remote?.launchRemote()
    }

    companion object {
        private const val TAG = "[GaiaX]"
    }

    /**
     * 判断AssetsBinary库中是否包含指定模板
     */
    override fun templateExistWithAssetsBinary(templateBiz: String, templateId: String): Boolean {
        return assetsBinary?.templateExistWithAssetsBinary(templateBiz, templateId) ?: false
    }

    /**
     * 获取所有assets_binary模板
     */
    override fun getAllAssetsBinaryTemplates(): Map<String, List<JSONObject>> {
        return assetsBinary?.getAllAssetsBinaryTemplates() ?: mutableMapOf()
    }

    /**
     * 获取assets_binary中模板内容
     */
    override fun getAssetsBinaryTemplate(templateBiz: String, templateId: String): JSONObject {
        return assetsBinary?.getAssetsBinaryTemplate(templateBiz, templateId) ?: JSONObject()
    }
}
