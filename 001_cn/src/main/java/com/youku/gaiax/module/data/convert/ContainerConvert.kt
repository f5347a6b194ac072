/*
 * Converts container layout attributes from JSON and strings into LinearLayout orientation
 * constants, a four-value Padding and an integer line spacing, using the package-level
 * convertToSizeValue for every size.
 */
package com.youku.gaiax.module.data.convert

import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.module.data.style.Padding
import com.youku.gaiax.module.data.value.convertToSizeValue

object ContainerConvert {
    fun direction(layerJson: JSONObject): Int {
        val directionStr = layerJson.getString("direction")
        // A missing key (null) or any unrecognised value falls back to vertical.
        return when(directionStr) {
            "vertical" -> LinearLayout.VERTICAL
            "horizontal" -> LinearLayout.HORIZONTAL
            else -> LinearLayout.VERTICAL
        }
    }

    fun edgeInsets(edgeInsetsStr: String?): Padding<Int, Int, Int, Int>? {
        if (edgeInsetsStr == null || edgeInsetsStr.isEmpty()) {
            return null
        }
        var padding: Padding<Int, Int, Int, Int>? = null
        // Braces are stripped and the rest is split on commas. The parts go to Padding in the
        // order 1, 0, 3, 2, so for "{10,20,30,40}" the sizes parsed from 20, 10, 40, 30 are
        // passed. Fewer than four parts throws inside the try, and the method then returns null.
        val ps = edgeInsetsStr.replace("{", "").replace("}", "").split(",");
        try {
            padding = Padding<Int, Int, Int, Int>(
                convertToSizeValue(ps[1]).valueInt,
                convertToSizeValue(ps[0]).valueInt,
                convertToSizeValue(ps[3]).valueInt,
                convertToSizeValue(ps[2]).valueInt
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return padding
    }

    fun lineSpacing(lineSpacingStr: String): Int {
        return convertToSizeValue(lineSpacingStr).valueInt
    }
}
