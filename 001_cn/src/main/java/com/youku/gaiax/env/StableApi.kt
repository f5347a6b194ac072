/*
 * Exposes template lookup, configuration, expression and remote-template operations by delegating
 * to the shared EnvProvider data source and to GModuleData. Each method tests which source
 * interfaces the current EnvProvider.instance.source implements and falls back to an empty
 * JSONObject, false, -1, an empty map or null when that interface or the template is missing.
 * View-related lookups read the GContext stored in a container's tag, so a container must already
 * carry one. Preloading needs both a created context and module data before GModulePreLoader
 * builds view data, and the layout-only variant reuses that path.
 */
package com.youku.gaiax.env

import android.view.View
import app.visly.stretch.b
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.GaiaX
import com.youku.gaiax.IRemoteTemplateStateListener
import com.youku.gaiax.IStable
import com.youku.gaiax.module.GModuleData
import com.youku.gaiax.module.data.source.IAssetsBinaryDataSource
import com.youku.gaiax.module.data.source.IAssetsDataSource
import com.youku.gaiax.module.data.source.IRemoteDataSource
import com.youku.gaiax.module.data.template.GExpression
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.preload.GModulePreLoader
import com.youku.gaiax.module.render.view.GRecyclerView
import com.youku.gaiax.module.utils.PropUtils

class StableApi : IStable {

    companion object {
        private const val TAG = "[GaiaX][Stable]"
    }

    override fun launchDB() {
        // Studio auto-connect runs before the database launch and is skipped silently when the
        // flag is off or no features object is present.
        if (PropUtils.isAutoConnectStudio()) {
            EnvProvider.instance.features?.autoConnectStudio()
        }
        (EnvProvider.instance.source as? IRemoteDataSource)?.apply {
            launchDB()
        }
    }

    override fun launchRemote() {
        (EnvProvider.instance.source as? IRemoteDataSource)?.apply {
            launchRemote()
        }
    }

    override fun findParamsByContainer(container: View): GaiaX.Params? {
        // Any tag that is not a GContext, or whose params are not GaiaX.Params, yields null.
        return (container.tag as? GContext)?.params as? GaiaX.Params
    }

    override fun findViewById(
        params: GaiaX.Params,
        viewId: String
    ): View? {
        // with(ExtFns) brings the getContainerContext extension into scope, and a null at any step
        // of the chain returns null.
        return with(ExtFns) { params.getContainerContext() }?.rootViewData?.getViewById(viewId)
    }

    override fun getDataBindingRawContentByKey(
        templateBiz: String,
        templateId: String,
        key: String
    ): JSONObject {
        // A missing template, a missing binding JSON or a missing key all produce a fresh empty
        // JSONObject.
        return GModuleData.getWithId(templateBiz, templateId)?.rawDataBindingJson?.getJSONObject(
            key
        ) ?: JSONObject()
    }

    override fun getConfigs(
        templateBiz: String,
        templateId: String,
        rawJson: JSONObject
    ): JSONObject {
        // Unlike getRawConfigs, the template config is resolved against the supplied rawJson
        // through getConfig rather than returned as stored.
        return GModuleData.getWithId(templateBiz, templateId)?.config?.getConfig(rawJson)
            ?: JSONObject()
    }

    override fun getRawConfigs(
        templateBiz: String,
        templateId: String
    ): JSONObject {
        return GModuleData.getWithId(templateBiz, templateId)?.config?.rawConfigJson
            ?: JSONObject()
    }

    override fun getContainerItemTemplateRawConfigs(
        templateBiz: String,
        templateId: String
    ): JSONObject {
        // Two lookups are chained: the first template's container item path supplies the biz and
        // id of a second template, whose raw config is returned, and a miss at either step gives
        // an empty object.
        GModuleData.getWithId(templateBiz, templateId)?.containerItemTemplate?.templatePathInfo?.let { templatePathInfo ->
            return GModuleData.getWithId(templatePathInfo.biz, templatePathInfo.id)?.config?.rawConfigJson
                ?: JSONObject()
        }
        return JSONObject()
    }

    override fun getConfigsWithAssets(
        templateBiz: String,
        templateId: String,
        rawJson: JSONObject
    ): JSONObject {
        // The third argument true takes the place that preloadTemplate fills with
        // params.forceLocalTemplate.
        return GModuleData.getWithId(templateBiz, templateId, true)?.config?.getConfig(rawJson)
            ?: JSONObject()
    }

    override fun getRawConfigsWithAssets(
        templateBiz: String,
        templateId: String
    ): JSONObject {
        return GModuleData.getWithId(templateBiz, templateId, true)?.config?.rawConfigJson
            ?: JSONObject()
    }

    override fun getValueWithExpression(
        expression: String,
        rawJson: JSONObject
    ): Any? {
        // A new GExpression is created on every call and then evaluated against rawJson.
        return GExpression.create(expression).desireData(rawJson)
    }

    override fun getItemParamsByPosition(
        parentParams: GaiaX.Params,
        containerId: String,
        targetPosition: Int
    ): GaiaX.Params? {
        // The result is null unless the container view is a GRecyclerView with a layout manager
        // that currently holds a view at targetPosition, and that view's tag carries params.
        return (findViewById(parentParams, containerId) as? GRecyclerView)?.layoutManager?.findViewByPosition(
            targetPosition
        )?.let(this::findParamsByContainer)
    }

    override fun templateExistWithMemory(templateBiz: String, templateId: String): Boolean {
        return GModuleData.exist(templateBiz, templateId)
    }

    override fun templateExistWithAssets(templateBiz: String, templateId: String): Boolean {
        // Both sources are always queried
        val existWithAssets = (EnvProvider.instance.source as? IAssetsDataSource)?.run {
            templateExistWithAssets(templateBiz, templateId)
        } ?: false
        val existWithAssetsBinary = (EnvProvider.instance.source as? IAssetsBinaryDataSource)?.run {
            templateExistWithAssetsBinary(templateBiz, templateId)
        } ?: false
        // A source implementing neither interface reports false, and either one reporting
        // existence makes the result true.
        return existWithAssets || existWithAssetsBinary
    }

    override fun templateExistWithRemote(templateBiz: String, templateId: String): Boolean {
        return (EnvProvider.instance.source as? IRemoteDataSource)?.run {
            templateExistWithRemote(templateBiz, templateId)
        } ?: false
    }

    override fun preloadTemplateForLayout(params: GaiaX.Params): b? {
        // The whole view data is preloaded, but only the root node's layout is returned.
        return preloadTemplate(params)?.nodeData?.layout
    }

    override fun getRemoteTemplateVersion(templateBiz: String, templateId: String): Int {
        return (EnvProvider.instance.source as? IRemoteDataSource)?.run {
            // -1 signals that no remote source is available.
            getRemoteTemplateVersion(templateBiz, templateId)
        } ?: -1
    }

    override fun addRemoteTemplateStateListener(listener: IRemoteTemplateStateListener) {
        EnvProvider.instance.addRemoteTemplateStateListener(listener)
    }

    override fun removeRemoteTemplateStateListener(listener: IRemoteTemplateStateListener) {
        EnvProvider.instance.removeRemoteTemplateStateListener(listener)
    }

    override fun requestRemoteTemplatesWithAsync(templatesId: String) {
        (EnvProvider.instance.source as? IRemoteDataSource)?.run {
            requestRemoteTemplatesWithAsync(templatesId)
        }
    }

    override fun requestRemoteTemplatesWithSync(templatesId: String) {
        (EnvProvider.instance.source as? IRemoteDataSource)?.run {
            requestRemoteTemplatesWithSync(templatesId)
        }
    }

    override fun getAllRemoteTemplates(): Map<String, List<JSONObject>> {
        return (EnvProvider.instance.source as? IRemoteDataSource)?.run {
            // This reads the remote source's in-memory templates, whereas getRemoteTemplate reads
            // from its database.
            getAllRemoteTemplatesInMemory()
        } ?: hashMapOf()
    }

    override fun getRemoteTemplate(templateBiz: String, templateId: String): JSONObject {
        return (EnvProvider.instance.source as? IRemoteDataSource)?.run {
            getRemoteTemplateFromDB(templateBiz, templateId)
        } ?: JSONObject()
    }


    override fun preloadTemplate(params: GaiaX.Params): GViewData? {
        // The context is created first; if it is null, or no module data matches the template,
        // null is returned.
        val context = GaiaXContext.createContext(params)
        if (context != null) {
            val moduleData =
                GModuleData.getWithId(params.templateBiz, params.templateId, params.forceLocalTemplate)
            if (moduleData != null) {
                return GModulePreLoader(context, moduleData).build()
            }
        }
        return null
    }

    override fun registerBizContext(bizContext: IStable.IBizContext) {
    }

}
