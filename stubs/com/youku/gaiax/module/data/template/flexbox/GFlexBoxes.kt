/* Stand-ins for the GaiaX render core's flexbox properties (com.youku.gaiax.module.data.template.
 * flexbox and GFlexBox): a node's size, max size, fit-content and flex-grow, read from its css. */
package com.youku.gaiax.module.data.template.flexbox

import app.visly.stretch.e
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.module.data.value.SizeValue
import com.youku.gaiax.module.data.value.convertToSizeValue

private fun JSONObject.sizeOrUndefined(key: String): SizeValue = getString(key)?.let { convertToSizeValue(it) } ?: SizeValue.Undefined

sealed class GFlexBoxSize {
    object Undefined : GFlexBoxSize()
    class Value(val size: e<SizeValue>) : GFlexBoxSize()
    val value: e<SizeValue>? get() = (this as? Value)?.size
    fun doCopy(): GFlexBoxSize = (this as? Value)?.let { Value(e(it.size.a(), it.size.b())) } ?: this
    companion object {
        fun create(css: JSONObject): GFlexBoxSize =
            if (css.containsKey("width") || css.containsKey("height")) Value(e(css.sizeOrUndefined("width"), css.sizeOrUndefined("height"))) else Undefined
        fun createForExtend(css: JSONObject): GFlexBoxSize = create(css)
    }
}

sealed class GFlexBoxMaxSize {
    object Undefined : GFlexBoxMaxSize()
    class Value(val maxSize: e<SizeValue>) : GFlexBoxMaxSize()
    val value: e<SizeValue>? get() = (this as? Value)?.maxSize
    fun doCopy(): GFlexBoxMaxSize = (this as? Value)?.let { Value(e(it.maxSize.a(), it.maxSize.b())) } ?: this
    companion object {
        fun create(css: JSONObject): GFlexBoxMaxSize =
            if (css.containsKey("max-width") || css.containsKey("max-height")) Value(e(css.sizeOrUndefined("max-width"), css.sizeOrUndefined("max-height"))) else Undefined
        fun createForExtend(css: JSONObject): GFlexBoxMaxSize = create(css)
    }
}

sealed class GFlexBoxFitContent {
    object Undefined : GFlexBoxFitContent()
    object True : GFlexBoxFitContent()
    object False : GFlexBoxFitContent()
    companion object {
        fun create(css: JSONObject): GFlexBoxFitContent = when (css.getString("fit-content")) {
            null -> Undefined
            "true" -> True
            else -> False
        }
    }
}

class GFlexBoxFlexGrow(val value: Float?) {
    companion object {
        fun create(css: JSONObject) = GFlexBoxFlexGrow(css.getString("flex-grow")?.toFloatOrNull())
    }
}
