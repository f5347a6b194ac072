/*
 * Loads a template's layer JSON and returns it as a JSONObject, picking the reader by path
 * variant. Assets go through the application context, binary variants parse the raw layer value,
 * and files are read from disk. On any Exception it prints the trace, raises a monitor alarm if a
 * monitor exists, and returns an empty object.
 */
package com.youku.gaiax.module.data.parser

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.module.data.template.GTemplatePath
import com.youku.gaiax.module.data.template.GTemplatePath.GTemplatePathAssets
import com.youku.gaiax.module.data.template.GTemplatePath.GTemplatePathAssetsBinary
import com.youku.gaiax.module.data.template.GTemplatePath.GTemplatePathBinary
import com.youku.gaiax.module.data.template.GTemplatePath.GTemplatePathFile
import java.io.File

/**
 * Layer文件解析器单例
 */
internal object LayerParser {
    /**
     * The whens must list every GTemplatePath subtype because neither has an else branch.
     */
    fun parse(path: GTemplatePath): JSONObject {
        return try {
            // A missing app makes the !! throw, and that ends up in the catch like any read error.
            when (path) {
                is GTemplatePathAssets -> ParserUtils.parseAssets(
                    ProviderCore.instance.app?.applicationContext()!!, path.layer
                )
                is GTemplatePathAssetsBinary -> ParserUtils.parseRaw(path.layer)
                is GTemplatePathBinary -> ParserUtils.parseRaw(path.layer)
                is GTemplatePathFile -> ParserUtils.parseFile(File(path.layer))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The numeric code per variant is used only to label the alarm message.
            val type = when (path) {
                is GTemplatePathAssets -> 0
                is GTemplatePathAssetsBinary -> 3
                is GTemplatePathBinary -> 1
                is GTemplatePathFile -> 2
            }
            ProviderCore.instance.monitor
                    ?.alarm("3002", path.biz, path.id, "${path.version}",
                        "读取解析层级错误 路径 = ${path.layer} 类型 = $type 消息 = ${e.message}")
            // An empty object stands in for the layer, so callers receive no exception.
            JSONObject()
        }
    }
}
