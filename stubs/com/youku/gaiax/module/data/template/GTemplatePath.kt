/* Stand-in for the GaiaX render core's template location (com.youku.gaiax.module.data.template.
 * GTemplatePath): where a template's layer, css, data binding and js are found, as asset paths,
 * file paths or the raw text itself. */
package com.youku.gaiax.module.data.template

sealed class GTemplatePath(
    @get:JvmName("id") val id: String,
    @get:JvmName("biz") val biz: String,
    @get:JvmName("version") val version: Int,
    val layer: String,
    val css: String,
    val dataBind: String,
    val js: String
) {
    fun getId(): String = id
    fun getBiz(): String = biz
    fun getVersion(): Int = version

    class GTemplatePathAssets(id: String, biz: String, version: Int, layer: String, css: String, dataBind: String, js: String) :
        GTemplatePath(id, biz, version, layer, css, dataBind, js)

    class GTemplatePathAssetsBinary(id: String, biz: String, version: Int, layer: String, css: String, dataBind: String, js: String) :
        GTemplatePath(id, biz, version, layer, css, dataBind, js)

    class GTemplatePathBinary(id: String, biz: String, version: Int, layer: String, css: String, dataBind: String, js: String) :
        GTemplatePath(id, biz, version, layer, css, dataBind, js)

    class GTemplatePathFile(id: String, biz: String, version: Int, layer: String, css: String, dataBind: String, js: String) :
        GTemplatePath(id, biz, version, layer, css, dataBind, js)
}
