/*
 * Reads CSS-like properties from a fastjson JSONObject into ColorValue, SizeValue and BorderRadius
 * objects, maps color names to Android constants, and turns a linear-gradient string into a
 * Shader. On the gradient path, getLinearGradient splits the text inside the parentheses into a
 * direction token followed by color tokens. getDirection maps the first token to a
 * GradientDrawable orientation, and getLinearGradientColors converts the remaining tokens to color
 * ints. createLinearGradient then combines the orientation and colors with a given width and
 * height. The object holds no state.
 */
package com.youku.gaiax.module.data.convert

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.module.data.style.BorderRadius
import com.youku.gaiax.module.data.value.ColorValue
import com.youku.gaiax.module.data.value.SizeValue

object CssConvert {
    /**
     * Delegates to SizeValue's own parser. The other methods here call the package-level
     * convertToSizeValue by its full name, because an unqualified call inside this object would
     * resolve to this member instead.
     */
    fun convertToSizeValue(targetSize: String): SizeValue {
        return SizeValue.convertToSizeValue(targetSize)
    }

    fun convertToColorValue(targetColor: String): ColorValue {
        return ColorValue.convertToColorValue(targetColor)
    }

    fun backgroundColor(css: JSONObject): ColorValue? {
        // An absent key yields null here, whereas borderColor and fontColor return
        // ColorValue.UNDEFINED for an absent key.
        val backgroundColorStr = css.getString("background-color");
        return if (backgroundColorStr != null) {
            return convertToColorValue(backgroundColorStr)
        } else {
            null
        }
    }

    fun borderColor(css: JSONObject): ColorValue? {
        val borderColorStr = css.getString("border-color")
        return if (borderColorStr != null) {
            convertToColorValue(borderColorStr)
        } else {
            ColorValue.UNDEFINED
        }
    }

    fun fontColor(css: JSONObject): ColorValue? {
        val fontColorStr = css.getString("color")
        return if (fontColorStr != null) {
            convertToColorValue(fontColorStr)
        } else {
            ColorValue.UNDEFINED
        }
    }

    fun borderRadius(css: JSONObject): SizeValue? {
        val borderRadiusStr = css.getString("border-radius")
        return if (borderRadiusStr != null) {
            com.youku.gaiax.module.data.value.convertToSizeValue(borderRadiusStr)
        } else {
            null
        }
    }

    fun lineHeight(css: JSONObject): SizeValue? {
        val lineHeightStr = css.getString("line-height")
        return if (lineHeightStr != null) {
            com.youku.gaiax.module.data.value.convertToSizeValue(lineHeightStr)
        } else {
            null
        }
    }

    fun cornerRadii(css: JSONObject): BorderRadius? {
        val topLeftStr = css.getString("border-top-left-radius")
        val topRightStr = css.getString("border-top-right-radius")
        val bottomLeftStr = css.getString("border-bottom-left-radius")
        val bottomRightStr = css.getString("border-bottom-right-radius")
        // A BorderRadius is built when at least one corner key is present, with each missing
        // corner set to SizeValue.UNDEFINED; with no corner keys at all the result is null.
        return if (topLeftStr != null || topRightStr != null || bottomLeftStr != null || bottomRightStr != null) {
            val topLeft: SizeValue = topLeftStr?.let { com.youku.gaiax.module.data.value.convertToSizeValue(it) } ?: SizeValue.UNDEFINED
            val topRight: SizeValue = topRightStr?.let { com.youku.gaiax.module.data.value.convertToSizeValue(it) } ?: SizeValue.UNDEFINED
            val bottomLeft: SizeValue = bottomLeftStr?.let { com.youku.gaiax.module.data.value.convertToSizeValue(it) } ?: SizeValue.UNDEFINED
            val bottomRight: SizeValue = bottomRightStr?.let { com.youku.gaiax.module.data.value.convertToSizeValue(it) } ?: SizeValue.UNDEFINED
            BorderRadius(topLeft, topRight, bottomLeft, bottomRight)
        } else {
            null
        }
    }

    fun safeParseSimpleColor(color: String): Int? {
        // Matches twelve fixed names against the android.graphics.Color constants, ignoring case;
        // any other string, including hex or rgb forms, returns null.
        return when {
            color.equals(other = "BLACK", ignoreCase = true) -> {
                Color.BLACK
            }
            color.equals(other = "DKGRAY", ignoreCase = true) -> {
                Color.DKGRAY
            }
            color.equals(other = "GRAY", ignoreCase = true) -> {
                Color.GRAY
            }
            color.equals(other = "LTGRAY", ignoreCase = true) -> {
                Color.LTGRAY
            }
            color.equals(other = "WHITE", ignoreCase = true) -> {
                Color.WHITE
            }
            color.equals(other = "RED", ignoreCase = true) -> {
                Color.RED
            }
            color.equals(other = "GREEN", ignoreCase = true) -> {
                Color.GREEN
            }
            color.equals(other = "BLUE", ignoreCase = true) -> {
                Color.BLUE
            }
            color.equals(other = "YELLOW", ignoreCase = true) -> {
                Color.YELLOW
            }
            color.equals(other = "CYAN", ignoreCase = true) -> {
                Color.CYAN
            }
            color.equals(other = "MAGENTA", ignoreCase = true) -> {
                Color.MAGENTA
            }
            color.equals(other = "TRANSPARENT", ignoreCase = true) -> {
                Color.TRANSPARENT
            }
            else -> null
        }
    }

    fun createLinearGradient(
        width: Float,
        height: Float,
        direction: GradientDrawable.Orientation,
        colors: IntArray
    ): Shader? {
        var shader: Shader? = null
        // Each orientation picks start and end points on the width-by-height box, so the gradient
        // runs from the named start edge or corner to the opposite one. Passing null positions
        // spreads the colors evenly along that line, and CLAMP repeats the end colors beyond it.
        shader = when (direction) {
            GradientDrawable.Orientation.TOP_BOTTOM -> { //to bottom，从上到下
                LinearGradient(0f, 0f, 0f, height, colors, null, Shader.TileMode.CLAMP)
            }
            GradientDrawable.Orientation.BOTTOM_TOP -> { //to top，从下到上
                LinearGradient(0f, height, 0f, 0f, colors, null, Shader.TileMode.CLAMP)
            }
            GradientDrawable.Orientation.LEFT_RIGHT -> { //to right，从左到右
                LinearGradient(0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP)
            }
            GradientDrawable.Orientation.RIGHT_LEFT -> { //to left，从右到左
                LinearGradient(width, 0f, 0f, 0f, colors, null, Shader.TileMode.CLAMP)
            }
            GradientDrawable.Orientation.TL_BR -> { //to bottom right，从左上到右下
                LinearGradient(0f, 0f, width, height, colors, null, Shader.TileMode.CLAMP)
            }
            GradientDrawable.Orientation.TR_BL -> { //to bottom left，从右上到左下
                LinearGradient(width, 0f, 0f, height, colors, null, Shader.TileMode.CLAMP)
            }
            GradientDrawable.Orientation.BR_TL -> { //to top left，从右下到左上
                LinearGradient(width, height, 0f, 0f, colors, null, Shader.TileMode.CLAMP)
            }
            GradientDrawable.Orientation.BL_TR -> { //to top right，从左下到右上
                LinearGradient(0f, height, width, 0f, colors, null, Shader.TileMode.CLAMP)
            }
            else -> null
        }
        return shader
    }

    fun getLinearGradientColors(linear: List<String>): IntArray {
        val linearList = mutableListOf<String>()
        linear.forEach {
            // Direction tokens (starting with "to") and empty tokens are dropped, which includes
            // the empty first entry getLinearGradient yields when no direction is given. The
            // remaining tokens are converted in order, so ["to right", "#ff0000", "#0000ff"] gives
            // a two-element array.
            if (it.startsWith("to") || it.isEmpty()) {
            } else {
                linearList.add(it);
            }
        }
        val colors = IntArray(linearList.size)
        linearList.forEachIndexed { index, item ->
            colors[index] = convertToColorValue(item).value
        }
        return colors
    }

    /**
     * Splits the content between the outer parentheses into direction and color stops.
     */
    fun getLinearGradient(linear: String): MutableList<String> {
        val resultList = mutableListOf<String>()

        try {
            // Takes the text between the first "(" and the last ")". With no ")" the end index is
            // -1, substring throws, and the empty list is returned.
            val s = linear.substring(linear.indexOf("(") + 1, linear.lastIndexOf(")"))
            // rgba is tested before rgb because every rgba string also contains rgb. Splitting on
            // the function name cuts each color's prefix off, so the prefix is added back to every
            // piece after the first, and the trailing commas left by the separators are trimmed.
            if (s.contains("rgba")) {
                val list = s.split("rgba")
                list.forEachIndexed { index, string ->
                    var temStr = string.trim()
                    if (temStr.endsWith(",")) {
                        temStr = temStr.substring(0, temStr.length - 1)
                    }
                    // Piece 0 is whatever precedes the first color. For "linear-gradient(to right,
                    // rgba(0,0,0,1), rgba(255,255,255,0))" it is "to right", followed by
                    // "rgba(0,0,0,1)" and "rgba(255,255,255,0)"; with no direction, piece 0 is an
                    // empty string.
                    if (index > 0) {
                        resultList.add("rgba" + temStr)
                    } else {
                        resultList.add(temStr);
                    }
                }
            } else if (s.contains("rgb")) {
                val list = s.split("rgb")
                list.forEachIndexed { index, string ->
                    var temStr = string.trim()
                    if (temStr.endsWith(",")) {
                        temStr = temStr.substring(0, temStr.length - 1)
                    }
                    if (index > 0) {
                        resultList.add("rgb" + temStr)
                    } else {
                        resultList.add(temStr);
                    }
                }
            } else {
                // Without rgb colors a plain comma split suffices, so the inner text "to bottom,
                // #fff, #000" gives "to bottom", "#fff" and "#000".
                val list = s.split(",")
                list.forEach {
                    resultList.add(it.trim());
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return resultList
    }


    fun getDirection(linear: List<String>): GradientDrawable.Orientation {
        var orientation = GradientDrawable.Orientation.TOP_BOTTOM

        // Only the first token is inspected, and it must equal one of the listed spellings
        // exactly, with or without spaces. An empty list, an empty first token or a first token
        // that is a color keeps TOP_BOTTOM.
        if (linear.isNotEmpty()) {
            // A "to" edge or corner names the end point, so "to top left" starts at the bottom
            // right (BR_TL) and "to left" starts at the right (RIGHT_LEFT).
            orientation = when (linear[0]) {
                "tobottom", "to bottom"
                -> GradientDrawable.Orientation.TOP_BOTTOM
                "to top", "totop"
                -> GradientDrawable.Orientation.BOTTOM_TOP
                "toleft", "to left"
                -> GradientDrawable.Orientation.RIGHT_LEFT
                "toright", "to right"
                -> GradientDrawable.Orientation.LEFT_RIGHT
                "totopleft", "to top left"
                -> GradientDrawable.Orientation.BR_TL
                "totopright", "to top right"
                -> GradientDrawable.Orientation.BL_TR
                "tobottomleft", "to bottom left"
                -> GradientDrawable.Orientation.TR_BL
                "tobottomright", "to bottom right"
                -> GradientDrawable.Orientation.TL_BR
                else -> GradientDrawable.Orientation.TOP_BOTTOM
            }
        }
        return orientation
    }
}
