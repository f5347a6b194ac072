/*
 * Reads a template's data-binding JSON from the source its path variant names and returns it as a
 * JSONObject. Asset paths are read through the application context, both binary variants parse the
 * raw dataBind value, and file paths are read from disk. Any Exception is printed, reported to the
 * monitor if one is set, and replaced by an empty JSONObject.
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
 * Data binding文件解析器单例
 */
internal object DataBindingParser {
    /**
     * The when has no else branch, so it has to cover every GTemplatePath subtype; a new subtype
     * means updating both whens here.
     */
    fun parse(path: GTemplatePath): JSONObject {
        return try {
            // If no app is registered, the !! throws; the catch below turns that into an alarm and
            // an empty result.
            when (path) {
                is GTemplatePathAssets -> ParserUtils.parseAssets(
                    ProviderCore.instance.app?.applicationContext()!!, path.dataBind
                )
                is GTemplatePathAssetsBinary -> ParserUtils.parseRaw(path.dataBind)
                is GTemplatePathBinary -> ParserUtils.parseRaw(path.dataBind)
                is GTemplatePathFile -> ParserUtils.parseFile(File(path.dataBind))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Each path variant maps to a fixed numeric code that only appears in the alarm text.
            val type = when (path) {
                is GTemplatePathAssets -> 0
                is GTemplatePathAssetsBinary -> 3
                is GTemplatePathBinary -> 1
                is GTemplatePathFile -> 2
            }
            ProviderCore.instance.monitor
                    ?.alarm("3002", path.biz, path.id, "${path.version}",
                        "读取解析数据绑定错误 路径 = ${path.dataBind} 类型 = $type 消息 = ${e.message}")
            // Callers get an empty object instead of an exception and must treat it as having no
            // bindings.
            JSONObject()
        }
    }
}
