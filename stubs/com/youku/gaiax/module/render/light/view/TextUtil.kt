/* Stand-in for the GaiaX render core's light-text helpers (com.youku.gaiax.module.render.light.
 * view): coloured spans of a text, and a text cut to a number of lines. */
package com.youku.gaiax.module.render.light.view

import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class ColorIndex(val start: Int, val end: Int, val color: Int)

object TextUtil {
    fun getSpanText(text: CharSequence, colorIndexs: List<ColorIndex>?): CharSequence {
        if (colorIndexs.isNullOrEmpty()) return text
        return SpannableString(text).apply {
            colorIndexs.forEach { setSpan(ForegroundColorSpan(it.color), it.start.coerceIn(0, length), it.end.coerceIn(0, length), 0) }
        }
    }

    fun subTextLines(text: CharSequence, paint: TextPaint, width: Int, maxLines: Int): CharSequence {
        @Suppress("DEPRECATION")
        val layout = StaticLayout(text, paint, width.coerceAtLeast(1), android.text.Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        if (maxLines <= 0 || layout.lineCount <= maxLines) return text
        return text.subSequence(0, layout.getLineEnd(maxLines - 1))
    }
}
