/*
 * Declares the assets template operations with default bodies that find nothing and return empty
 * results. The count map is not derived from getAllAssetsTemplates, so an implementer that wants
 * non-empty counts must override both.
 */
package com.youku.gaiax.module.data.source

import com.alibaba.fastjson.JSONObject

interface IAssetsDataSource {

    /**
     * 获取所有local存储的模板列表
     * @return map key为bizName,value为bizName下的模板列表
     */
    fun getAllAssetsTemplates(): Map<String, List<JSONObject>> {
        return hashMapOf()
    }

    /**
     * 获取所有local存储的模板数量
     */
    fun getAllAssetsTemplateNums(): HashMap<String, Int> {
        return hashMapOf()
    }

    /**
     * 判断Assets包含指定模板
     */
    fun templateExistWithAssets(
        templateBiz: String, templateId: String
    ): Boolean {
        return false
    }

    /**
     * 获取assets中模板内容
     */
    fun getAssetsTemplate(templateBiz: String, templateId: String): JSONObject {
        return JSONObject()
    }

}
