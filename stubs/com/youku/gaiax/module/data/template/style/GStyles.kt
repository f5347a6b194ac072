/* Stand-ins for the GaiaX render core's css properties (com.youku.gaiax.module.data.template.
 * style): each one is Undefined, or a Value read from a template's css, with the value that the
 * views take. Called members only. */
package com.youku.gaiax.module.data.template.style

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import app.visly.stretch.b
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.module.data.convert.CssConvert
import com.youku.gaiax.module.data.style.BorderRadius
import com.youku.gaiax.module.data.value.ColorValue
import com.youku.gaiax.module.data.value.SizeValue
import com.youku.gaiax.module.data.value.convertToSizeValue
import com.youku.gaiax.module.render.light.view.LightImage

private fun JSONObject.size(key: String): SizeValue? = getString(key)?.let { convertToSizeValue(it) }
private fun JSONObject.color(key: String): Int? = getString(key)?.let { CssConvert.convertToColorValue(it).value }
private fun linearColors(value: String?): IntArray? {
    if (value == null || !value.startsWith("linear-gradient")) return null
    val parts = value.substringAfter("(").substringBeforeLast(")").split(",").map { it.trim() }.filter { !it.startsWith("to ") }
    return parts.map { CssConvert.convertToColorValue(it).value }.toIntArray().takeIf { it.size >= 2 }
}

/** Four sides (start, end, top, bottom) that can be changed one by one. */
class GRect<T>(private var start: T, private var end: T, private var top: T, private var bottom: T) {
    fun a(): T = start
    fun b(): T = end
    fun c(): T = top
    fun d(): T = bottom
    fun a(value: T) { start = value }
    fun b(value: T) { end = value }
    fun c(value: T) { top = value }
    fun d(value: T) { bottom = value }
}

sealed class GStyleFont {
    object Undefined : GStyleFont()
    class Value(val size: SizeValue) : GStyleFont() {
        fun isDesignToken() = size is SizeValue.DesignTokenPX
    }
    val value: Float? get() = (this as? Value)?.size?.valueFloat
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleFont = css.size("font-size")?.let { Value(it) } ?: Undefined
    }
}

sealed class GStyleFontFamily {
    object Undefined : GStyleFontFamily()
    class Value(val typeface: Typeface) : GStyleFontFamily()
    val value: Typeface? get() = (this as? Value)?.typeface
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleFontFamily = css.getString("font-family")?.let { Value(Typeface.create(it, Typeface.NORMAL)) } ?: Undefined
    }
}

sealed class GStyleFontWeight {
    object Undefined : GStyleFontWeight()
    class Value(val typeface: Typeface) : GStyleFontWeight()
    val value: Typeface? get() = (this as? Value)?.typeface
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleFontWeight = when (css.getString("font-weight")) {
            null -> Undefined
            "bold", "600", "700", "800", "900" -> Value(Typeface.DEFAULT_BOLD)
            else -> Value(Typeface.DEFAULT)
        }
    }
}

sealed class GStyleFontLines {
    object Undefined : GStyleFontLines()
    class Value(val lines: Int) : GStyleFontLines()
    /** One line unless the css says otherwise; 0 means no limit. */
    val value: Int get() = (this as? Value)?.lines ?: 1
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleFontLines = css.getString("lines")?.toIntOrNull()?.let { Value(it) } ?: Undefined
    }
}

sealed class GStyleFontColor {
    object Undefined : GStyleFontColor()
    class Value(val color: Int) : GStyleFontColor()
    val value: Int get() = (this as? Value)?.color ?: Color.BLACK
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleFontColor {
            val color = css.getString("color")
            return if (color == null || color.startsWith("linear-gradient")) Undefined else Value(CssConvert.convertToColorValue(color).value)
        }
    }
}

sealed class GStyleFontLinearColor {
    object Undefined : GStyleFontLinearColor()
    class Value(val colors: IntArray) : GStyleFontLinearColor() {
        fun createShader(view: View): Shader = LinearGradient(0f, 0f, view.width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
        fun createShader(node: b): Shader = LinearGradient(0f, 0f, node.d(), 0f, colors, null, Shader.TileMode.CLAMP)
    }
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleFontLinearColor = linearColors(css.getString("color"))?.let { Value(it) } ?: Undefined
    }
}

sealed class GStyleFontTextOverflow {
    object Undefined : GStyleFontTextOverflow()
    class Value(val truncateAt: TextUtils.TruncateAt?) : GStyleFontTextOverflow()
    val value: TextUtils.TruncateAt? get() = (this as? Value)?.truncateAt ?: TextUtils.TruncateAt.END
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleFontTextOverflow = when (css.getString("text-overflow")) {
            null -> Undefined
            "clip" -> Value(null)
            else -> Value(TextUtils.TruncateAt.END)
        }
    }
}

sealed class GStyleFontTextAlign {
    object Undefined : GStyleFontTextAlign()
    class Value(val gravity: Int) : GStyleFontTextAlign()
    val value: Int get() = (this as? Value)?.gravity ?: Gravity.START
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleFontTextAlign = when (css.getString("text-align")) {
            null -> Undefined
            "center" -> Value(Gravity.CENTER_HORIZONTAL)
            "right" -> Value(Gravity.END)
            else -> Value(Gravity.START)
        }
    }
}

sealed class GStyleBackgroundColor {
    object Undefined : GStyleBackgroundColor()
    class Value(val color: Int) : GStyleBackgroundColor()
    val value: Int get() = (this as? Value)?.color ?: Color.TRANSPARENT
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleBackgroundColor = css.color("background-color")?.let { Value(it) } ?: Undefined
    }
}

sealed class GStyleBackgroundImage {
    object Undefined : GStyleBackgroundImage()
    class Value(val drawable: Drawable) : GStyleBackgroundImage()
    val value: Drawable? get() = (this as? Value)?.drawable
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleBackgroundImage {
            val colors = linearColors(css.getString("background-image")) ?: return Undefined
            return Value(android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, colors))
        }
    }
}

sealed class GStyleTextBackgroundImage {
    object Undefined : GStyleTextBackgroundImage()
    class Value(val colors: IntArray) : GStyleTextBackgroundImage() {
        fun createShader(view: View): Shader = LinearGradient(0f, 0f, view.width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
        fun createShader(node: b): Shader = LinearGradient(0f, 0f, node.d(), 0f, colors, null, Shader.TileMode.CLAMP)
    }
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleTextBackgroundImage = linearColors(css.getString("background-image"))?.let { Value(it) } ?: Undefined
    }
}

sealed class GStyleOpacity {
    object Undefined : GStyleOpacity()
    class Value(val opacity: Float) : GStyleOpacity()
    val value: Float? get() = (this as? Value)?.opacity
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleOpacity = css.getString("opacity")?.toFloatOrNull()?.let { Value(it) } ?: Undefined
    }
}

abstract class GStyleBorderRadius {
    object Undefined : GStyleBorderRadius()
    class Value(val radius: Float) : GStyleBorderRadius()
    val value: Float get() = (this as? Value)?.radius ?: 0f
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleBorderRadius = css.size("border-radius")?.let { Value(it.valueFloat) } ?: Undefined
    }
}

sealed class GStyleOverflow {
    object Undefined : GStyleOverflow()
    class Value(val clip: Boolean) : GStyleOverflow()
    /** Whether children are clipped to this view. */
    val value: Boolean? get() = (this as? Value)?.clip
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleOverflow = css.getString("overflow")?.let { Value(it != "visible") } ?: Undefined
    }
}

sealed class GStyleDisplay {
    object Undefined : GStyleDisplay()
    class Value(val visibility: Int) : GStyleDisplay()
    val value: Int? get() = (this as? Value)?.visibility
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleDisplay = css.getString("display")?.let { Value(if (it == "none") View.GONE else View.VISIBLE) } ?: Undefined
    }
}

sealed class GStyleHidden {
    object Undefined : GStyleHidden()
    class Value(val visibility: Int) : GStyleHidden()
    val value: Int? get() = (this as? Value)?.visibility
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleHidden = css.getString("hidden")?.let { Value(if (it == "true") View.INVISIBLE else View.VISIBLE) } ?: Undefined
    }
}

sealed class GStylePadding {
    object Undefined : GStylePadding()
    class Value(val padding: GRect<SizeValue>) : GStylePadding()
    /** The padding in pixels, start, end, top and bottom. */
    val value: GRect<Int>
        get() = (this as? Value)?.padding?.let { GRect(it.a().valueInt, it.b().valueInt, it.c().valueInt, it.d().valueInt) } ?: GRect(0, 0, 0, 0)
    fun doCopy(): GStylePadding = (this as? Value)?.padding?.let { Value(GRect(it.a(), it.b(), it.c(), it.d())) } ?: this
    companion object {
        fun create(css: JSONObject): GStylePadding {
            val all = css.size("padding")
            val start = css.size("padding-left") ?: all
            val end = css.size("padding-right") ?: all
            val top = css.size("padding-top") ?: all
            val bottom = css.size("padding-bottom") ?: all
            if (start == null && end == null && top == null && bottom == null) return Undefined
            return Value(GRect(start ?: SizeValue.Undefined, end ?: SizeValue.Undefined, top ?: SizeValue.Undefined, bottom ?: SizeValue.Undefined))
        }
    }
}

sealed class GStyleBorderWidth {
    object Undefined : GStyleBorderWidth()
    class Value(val width: Float) : GStyleBorderWidth()
    val value: Float get() = (this as? Value)?.width ?: 0f
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleBorderWidth = css.size("border-width")?.let { Value(it.valueFloat) } ?: Undefined
    }
}

sealed class GStyleBorderColor {
    object Undefined : GStyleBorderColor()
    class Value(val color: Int) : GStyleBorderColor()
    val value: Int get() = (this as? Value)?.color ?: Color.TRANSPARENT
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleBorderColor = css.color("border-color")?.let { Value(it) } ?: Undefined
    }
}

sealed class GStyleFontLineHeight {
    object Undefined : GStyleFontLineHeight()
    class Value(val height: Float) : GStyleFontLineHeight()
    val value: Float get() = (this as? Value)?.height ?: 0f
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleFontLineHeight = css.size("line-height")?.let { Value(it.valueFloat) } ?: Undefined
    }
}

sealed class GStyleTextDecoration {
    object Undefined : GStyleTextDecoration()
    class Value(val flags: Int) : GStyleTextDecoration()
    /** Paint flags: strike-through or underline. */
    val value: Int? get() = (this as? Value)?.flags
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleTextDecoration = when (css.getString("text-decoration")) {
            null -> Undefined
            "line-through" -> Value(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG)
            "underline" -> Value(android.graphics.Paint.UNDERLINE_TEXT_FLAG)
            else -> Value(0)
        }
    }
}

sealed class GStyleCornerRadii {
    object Undefined : GStyleCornerRadii()
    class Value(val cornerRadii: BorderRadius) : GStyleCornerRadii()
    /** GradientDrawable radii: two values a corner, top-left, top-right, bottom-right, bottom-left. */
    val value: FloatArray?
        get() = (this as? Value)?.cornerRadii?.let {
            floatArrayOf(it.topLeft.valueFloat, it.topLeft.valueFloat, it.topRight.valueFloat, it.topRight.valueFloat,
                it.bottomRight.valueFloat, it.bottomRight.valueFloat, it.bottomLeft.valueFloat, it.bottomLeft.valueFloat)
        }
    fun doCopy(): GStyleCornerRadii = (this as? Value)?.cornerRadii?.let {
        Value(BorderRadius(it.topLeft, it.topRight, it.bottomLeft, it.bottomRight))
    } ?: this
    companion object {
        fun create(css: JSONObject): GStyleCornerRadii = CssConvert.cornerRadii(css)?.let { Value(it) } ?: Undefined
    }
}

sealed class GStyleMode {
    object Undefined : GStyleMode()
    class Value(val value: ImageView.ScaleType) : GStyleMode()
    fun doCopy() = this
    companion object {
        fun createBackground(css: JSONObject): GStyleMode = when (css.getString("mode") ?: css.getString("background-size")) {
            "scaleToFill" -> Value(ImageView.ScaleType.FIT_XY)
            "aspectFit", "contain" -> Value(ImageView.ScaleType.FIT_CENTER)
            "aspectFill", "cover" -> Value(ImageView.ScaleType.CENTER_CROP)
            else -> Undefined
        }
    }
}

sealed class GStyleMode2 {
    object Undefined : GStyleMode2()
    class Value(val scaleType: ImageView.ScaleType) : GStyleMode2() {
        fun setNativeStyle(view: ImageView) {
            view.scaleType = scaleType
        }
        fun setLightViewStyle(view: LightImage) {
            view.scaleType = scaleType
        }
    }
    fun doCopy() = this
    companion object {
        fun create(css: JSONObject): GStyleMode2 = when (css.getString("mode")) {
            "center" -> Value(ImageView.ScaleType.CENTER)
            null -> Undefined
            else -> Value(ImageView.ScaleType.FIT_XY)
        }
    }
}

abstract class GStyleBoxShadow {
    object Undefined : GStyleBoxShadow()
    class Value(val xOffset: SizeValue, val yOffset: SizeValue, val blurOffset: SizeValue, val spreadOffset: SizeValue, val color: ColorValue) : GStyleBoxShadow()
    fun doCopy() = this
    companion object {
        /** box-shadow: x y blur spread color. */
        fun create(css: JSONObject): GStyleBoxShadow {
            val parts = css.getString("box-shadow")?.trim()?.split(Regex("\\s+(?![^(]*\\))")) ?: return Undefined
            if (parts.size < 5) return Undefined
            return Value(convertToSizeValue(parts[0]), convertToSizeValue(parts[1]), convertToSizeValue(parts[2]),
                convertToSizeValue(parts[3]), CssConvert.convertToColorValue(parts[4]))
        }
    }
}
