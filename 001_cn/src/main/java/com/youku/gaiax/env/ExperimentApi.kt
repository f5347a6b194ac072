package com.youku.gaiax.env

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.IExperiment
import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.module.GModuleData
import com.youku.gaiax.module.data.source.IAssetsBinaryDataSource
import com.youku.gaiax.module.data.source.IAssetsDataSource
import com.youku.gaiax.module.data.source.IRealTimeDataSource
import com.youku.gaiax.module.data.source.IRemoteDataSource
import com.youku.gaiax.module.data.template.GExpression
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.data.template.GTemplatePath

class ExperimentApi : IExperiment {
  /**
   * 表达式调试
   * @param [exp] 表达式
   * @param [data] 文档
   * @return 表达式执行结果
   */
  override fun expression(exp: String, data: JSONObject): Any? {
    return GExpression.create(exp).desireData(data)
  }

  /**
   * 设置调试 socket
   * @param [studioSocket] 调试 socket
   */
  override fun setGaiaXStudioSocket(studioSocket: IExperiment.IStudioSocket) {
    EnvProvider.instance.setStudioSocket(studioSocket)
  }

  /**
   * 获取内存中远端模板
   * @return 所有业务内存中的远端模板 Map(biz, list of template)
   */
  override fun getAllRemoteTemplatesInMemory(): Map<String, List<JSONObject>> {
    // Empty map when the source is not remote, so callers need no null check.
    return (EnvProvider.instance.source as? IRemoteDataSource)?.getAllRemoteTemplatesInMemory()
      ?: hashMapOf()
  }

  /**
   * 从数据库中获取模板
   * @param [templateBiz] 模板业务
   * @param [templateId] 模板ID
   * @return 磁盘中的此模板
   */
  override fun getRemoteTemplateFromDB(templateBiz: String, templateId: String): JSONObject {
    return (EnvProvider.instance.source as? IRemoteDataSource)?.getRemoteTemplateFromDB(templateBiz, templateId)
      ?: JSONObject()
  }

  /**
   * 获取实时数据源中的模板
   * @param [templateBiz] 模板业务
   * @param [templateId] 模板ID
   * @return 实时逻辑数据源中的此模板
   */
  override fun getRealTimeTemplate(templateBiz: String, templateId: String): JSONObject {
    // Empty object both when the template is absent and when the source has no real-time support.
    return (EnvProvider.instance.source as? IRealTimeDataSource)?.getRealTimeTemplate(templateBiz, templateId)
       ?: JSONObject()
  }

  /**
   * 添加模板到实时数据源
   * @param [templateBiz] 模板业务
   * @param [templateId] 模板ID
   * @param [template] 模板对象
   */
  override fun addTemplateToRealTimeDataSource(templateBiz: String, templateId: String, template: JSONObject) {
     (EnvProvider.instance.source as? IRealTimeDataSource)?.addSourceToRealTime(templateBiz, templateId, template)
  }

  /**
   * 清空实时数据源
   */
  override fun clearRealTimeDataSource() {
    (EnvProvider.instance.source as? IRealTimeDataSource)?.clearRealTimeSource()
  }

  /**
   * 获取数据源
   * @return 数据源
   */
  override fun getSource(): IProxySource? {
    return EnvProvider.instance.source
  }

  /**
   * 获取模板数据
   * @param [templateBiz] 模板业务
   * @param [templateId] 模板ID
   * @return 模板数据
   */
  override fun getTemplateData(templateBiz: String, templateId: String): GTemplateData? {
    return GModuleData.getWithId(templateBiz, templateId)
  }

  /**
   * 获取远端模板缓存路径
   * @return 缓存路径，数据源不支持时为 null
   */
  override fun getCachePath(): String? {
    return (EnvProvider.instance.source as? IRemoteDataSource)?.getRemoteGaiaXCachePath()
  }

  /**
   * 获取 assets 中所有模板
   * @return 所有业务 assets 中的模板 Map(biz, list of template)
   */
  override fun getAllAssetsTemplates(): Map<String, List<JSONObject>> {
    // Insertion order is kept, so bizs first seen in binary assets come first; an overwritten biz
    // keeps its first position.
    val map = LinkedHashMap<String, List<JSONObject>>()
    (EnvProvider.instance.source  as? IAssetsBinaryDataSource)?.getAllAssetsBinaryTemplates()?.let {
      map.putAll(it)
    }
    (EnvProvider.instance.source  as? IAssetsDataSource)?.getAllAssetsTemplates()?.let {
      // Runs after the binary pass, so for a biz present in both sources this list replaces the
      // binary list as a whole; lists are not merged.
      map.putAll(it)
    }
    return map
  }

  /**
   * 获取内存中正在使用的所有模板
   * @return 内存中正在使用的所有模板 map(biz, list of template)
   */
  override fun getAllMemoryTemplates(): Map<String, List<JSONObject>> {
    return HashMap<String, MutableList<JSONObject>>().apply {
      GModuleData.dataCache.forEach {
        // Every cached biz gets an entry, even if none of its templates has path info and the list
        // stays empty.
        this[it.key] = ArrayList<JSONObject>().apply {
          it.value.forEach { data ->
            (data.value as GTemplateData).templatePathInfo?.also { path ->
              add(JSONObject().apply {
                this["templateId"] = path.id
                this["templateVersion"] = path.version
                this["templateBiz"] = path.biz
              })
            }
          }
        }
      }
    }
  }

  /**
   * 获取内存中正在使用的模板
   * @param [templateBiz] 模板业务
   * @param [templateId] 模板ID
   * @return 内存中正在使用的模板
   */
  override fun getMemoryTemplate(templateBiz: String, templateId: String): JSONObject {
    // Empty object when the template is not in memory, has no path info, or has a path type not
    // handled below.
    return GModuleData.getWithId(templateBiz, templateId)?.templatePathInfo?.let {
      when (it) {
        is GTemplatePath.GTemplatePathAssets,
        is GTemplatePath.GTemplatePathAssetsBinary -> {
          getAssetsTemplate(templateBiz, templateId)
        }

        is GTemplatePath.GTemplatePathBinary -> {
          // An empty real-time result counts as absent, so the DB copy is used instead; the DB
          // lookup may itself return an empty object.
          getRealTimeTemplate(templateBiz, templateId).takeIf { it.isNotEmpty() }
            ?: getRemoteTemplateFromDB(templateBiz, templateId)
        }

        else -> null
      }
    } ?: JSONObject()
  }

  /**
   * 获取 assets 中的模板，优先取二进制模板
   * @param [templateBiz] 模板业务
   * @param [templateId] 模板ID
   * @return assets 中的此模板
   */
  override fun getAssetsTemplate(templateBiz: String, templateId: String): JSONObject {
    (EnvProvider.instance.source as? IAssetsBinaryDataSource)?.getAssetsBinaryTemplate(templateBiz, templateId)?.also {
      // An empty binary template counts as missing and falls through to the JSON assets.
      if (it.isNotEmpty()) {
        return it
      }
    }
    (EnvProvider.instance.source  as? IAssetsDataSource)?.getAssetsTemplate(templateBiz, templateId)?.also {
      // The JSON assets result is returned even when it is empty.
      return it
    }
    // Reached only when the source supports neither assets interface or both return null.
    return JSONObject()
  }
}
