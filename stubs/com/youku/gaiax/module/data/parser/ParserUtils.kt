/* Stand-in for the GaiaX render core's template file reader (com.youku.gaiax.module.data.parser.
 * ParserUtils): reads a template's parts from assets, files or raw text as JSON. */
package com.youku.gaiax.module.data.parser

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.module.data.template.GTemplatePath
import java.io.File

object ParserUtils {
    fun parseAssets(context: Context, path: String): JSONObject =
        parseRaw(context.assets.open(path).bufferedReader().use { it.readText() })

    fun parseRaw(raw: String): JSONObject = if (raw.isBlank()) JSONObject() else JSON.parseObject(raw)

    fun parseFile(file: File): JSONObject = parseRaw(file.readText())

    private fun text(path: GTemplatePath, part: String): String = when (path) {
        is GTemplatePath.GTemplatePathAssets -> try {
            ProviderCore.app.applicationContext()?.assets?.open(part)?.bufferedReader()?.use { it.readText() } ?: ""
        } catch (e: Exception) {
            ""
        }
        is GTemplatePath.GTemplatePathFile -> File(part).let { if (it.exists()) it.readText() else "" }
        else -> part
    }

    fun parseLayer(path: GTemplatePath): JSONObject = parseRaw(text(path, path.layer))
    fun parseCSS(path: GTemplatePath): JSONObject = parseRaw(text(path, path.css))
    fun parseDataBinding(path: GTemplatePath): JSONObject = parseRaw(text(path, path.dataBind))
    fun parseJS(path: GTemplatePath): String = text(path, path.js)
}
