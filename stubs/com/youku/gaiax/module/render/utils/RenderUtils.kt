/* Stand-ins for the GaiaX render core's render helpers (com.youku.gaiax.module.render.utils): the
 * view tree a root view keeps, an item's view port in its container, and highlighted text. */
package com.youku.gaiax.module.render.utils

import android.view.View
import app.visly.stretch.e
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.api.bind.IRootViewData
import com.youku.gaiax.module.data.template.GBinding
import com.youku.gaiax.module.data.value.SizeValue
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.render.config.GridConfig
import com.youku.gaiax.module.render.config.ScrollConfig

object ViewDataUtils {
    fun getViewData(view: View?): GViewData? = (view as? IRootViewData)?.viewData as? GViewData

    fun setViewData(view: View, viewData: GViewData?) {
        (view as? IRootViewData)?.viewData = viewData
    }
}

object ViewPortUtils {
    /**
     * An item's width: its own fixed width, else the container's width less the insets, split
     * into the grid's columns; the height stays open.
     */
    fun getItemViewPort(context: GContext, parentViewPort: e<Float>, size: e<SizeValue>?, maxSize: e<SizeValue>?,
                        scrollConfig: ScrollConfig?, gridConfig: GridConfig?): e<Float> {
        val fixed = size?.a()?.takeIf { it is SizeValue.PX || it is SizeValue.PT || it is SizeValue.DesignTokenPX }?.valueFloat
        if (fixed != null) return e(fixed, null)
        val parentWidth = parentViewPort.a() ?: return e(null, null)
        if (gridConfig != null) {
            val insets = gridConfig.edgeInsets.left + gridConfig.edgeInsets.right
            return e((parentWidth - insets) / gridConfig.column.coerceAtLeast(1), null)
        }
        val insets = scrollConfig?.edgeInsets?.let { it.left + it.right } ?: 0
        return e(parentWidth - insets, null)
    }
}

object HighLightUtil {
    /** The text with its highlighted part marked, when the binding names one; else null. */
    fun getHighLightContent(binding: GBinding.ValueBinding, rawJson: JSONObject, text: String): CharSequence? {
        val highlight = binding.fields["highlight"]?.desireData(rawJson) as? String ?: return null
        val start = text.indexOf(highlight)
        if (highlight.isEmpty() || start < 0) return null
        return android.text.SpannableString(text).apply {
            setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, start + highlight.length, 0)
        }
    }
}
