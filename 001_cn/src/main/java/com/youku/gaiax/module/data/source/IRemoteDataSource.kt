/*
 * Declares the remote template operations, each with a default body that does nothing or returns
 * an empty result. Because IAssetsBinaryDataSource also declares launchDB with a default body, a
 * class implementing both interfaces must override launchDB itself.
 */
package com.youku.gaiax.module.data.source

import com.alibaba.fastjson.JSONObject

interface IRemoteDataSource {

    /**
     * 判断Remote远程更新包含指定模板
     */
    fun templateExistWithRemote(
        templateBiz: String, templateId: String
    ): Boolean {
        return false
    }

    /**
     * 自定义同步拉取远程存储模板
     */
    fun requestRemoteTemplatesWithSync(templatesId: String) {

    }


    /**
     * 自定义异步拉取远程存储模板
     */
    fun requestRemoteTemplatesWithAsync(templatesId: String) {
    }


    /**
     * 获取所有remote在内存中的模板映射
     * @return map key为bizName,value为bizName下的模板列表
     */
    fun getAllRemoteTemplatesInMemory(): Map<String, List<JSONObject>> {
        // The map is keyed by biz name, and each value lists that biz's templates.
        return hashMapOf()
    }

    /**
     * 获取remote中远程模板的模板内容
     * @param templateBiz 业务
     * @param templateId 模板ID
     */
    fun getRemoteTemplateFromDB(templateBiz: String, templateId: String): JSONObject {
        return JSONObject()
    }

    /**
     * 获取remote中远程模板的版本
     * @param templateBiz 业务
     * @param templateId 模板ID
     */
    fun getRemoteTemplateVersion(templateBiz: String, templateId: String): Int {
        // -1 marks an unknown version, which callers can tell apart from any real version number.
        return -1
    }

    /**
     * 获取GaiaX远程缓存路径
     */
    fun getRemoteGaiaXCachePath(): String {
        return ""
    }

    /**
     * 启动远程数据源
     */
    fun launchRemote(){

    }

    /**
     * 载入数据库
     */
    fun launchDB() {

    }
}
