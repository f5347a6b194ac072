/* Stand-in for the GaiaX render core's css values (com.youku.gaiax.module.data.value): sizes in
 * px (scaled to the screen), pt (raw pixels), design-token px, percent or undefined, and colors. */
package com.youku.gaiax.module.data.value

import android.content.res.Resources
import android.graphics.Color

/** Percent holds a fraction: "50%" is 0.5. */
sealed class SizeValue(val value: Float) {
    object Undefined : SizeValue(0f)
    object Auto : SizeValue(0f)
    class PX(value: Float) : SizeValue(value)
    class PT(value: Float) : SizeValue(value)
    class DesignTokenPX(value: Float) : SizeValue(value)
    class Percent(value: Float) : SizeValue(value)

    /** The size in device pixels; px and design-token px are density-independent units. */
    val valueFloat: Float
        get() = when (this) {
            is PX, is DesignTokenPX -> value * Resources.getSystem().displayMetrics.density
            is PT -> value
            else -> 0f
        }
    val valueInt: Int get() = valueFloat.toInt()

    /** The Stretch dimension: points, a fraction (percent) or auto. */
    val dimension: app.visly.stretch.a
        get() = when (this) {
            is Percent -> app.visly.stretch.a.e(value)
            is Auto, is Undefined -> app.visly.stretch.a.b
            else -> app.visly.stretch.a.c(valueFloat)
        }

    companion object {
        @JvmField
        val UNDEFINED: SizeValue = Undefined

        fun convertToSizeValue(target: String): SizeValue {
            val size = target.trim()
            return when {
                size.endsWith("px") -> PX(size.removeSuffix("px").toFloat())
                size.endsWith("pt") -> PT(size.removeSuffix("pt").toFloat())
                size.endsWith("%") -> Percent(size.removeSuffix("%").toFloat() / 100f)
                size == "auto" -> Auto
                size.isEmpty() -> Undefined
                else -> PX(size.toFloat())
            }
        }
    }
}

fun convertToSizeValue(target: String): SizeValue = SizeValue.convertToSizeValue(target)

class ColorValue(val value: Int) {
    companion object {
        @JvmField
        val UNDEFINED = ColorValue(Color.TRANSPARENT)

        fun convertToColorValue(target: String): ColorValue = try {
            ColorValue(Color.parseColor(target.trim()))
        } catch (e: Exception) {
            UNDEFINED
        }
    }
}
