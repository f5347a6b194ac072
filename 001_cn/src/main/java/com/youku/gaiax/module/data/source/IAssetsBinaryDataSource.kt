/*
 * Declares the assets_binary template operations, each with a default body, so an implementer
 * overrides only what it supports. By default it finds no template, loads nothing, and returns an
 * empty map or an empty JSONObject.
 */
package com.youku.gaiax.module.data.source

import com.alibaba.fastjson.JSONObject

interface IAssetsBinaryDataSource {

    /**
     * 判断AssetsBinary库中是否包含指定模板
     */
    fun templateExistWithAssetsBinary(
        templateBiz: String, templateId: String
    ): Boolean {
        return false
    }

    /**
     * 载入数据库
     */
    fun launchDB() {}

    /**
     * 获取所有assets_binary模板
     * @return map key为bizName,value为bizName下的模板列表
     */
    fun getAllAssetsBinaryTemplates(): Map<String, List<JSONObject>> {
        return hashMapOf()
    }

    /**
     * 获取assets_binary中模板内容
     */
    fun getAssetsBinaryTemplate(templateBiz: String, templateId: String): JSONObject {
        return JSONObject()
    }

}
