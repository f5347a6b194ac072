/*
 * A text view base that draws bound values in an icon typeface, loaded from the app's assets under
 * a file name that the subclass supplies. Binding lives in a companion function so any TextView
 * can reuse it. That function sets HTML-parsed text, then the description and importance, and
 * applies the explicit enable flag last.
 */
package com.youku.gaiax.module.render.view

import android.content.Context
import android.graphics.Typeface
import android.support.annotation.Keep
import android.text.Html
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.bind.IBindData

@Keep
abstract class GIconFontTextView : TextView, IBindData {

    var iconfont: Typeface? = null

    /**
     * init calls the abstract getIconFontFamilyName before the subclass constructor body runs, so
     * an override must not depend on the subclass's own initialized state.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    override fun onBindData(data: JSONObject) {
        doBindIconFontData(this, data)
    }

    private fun init() {
        if (null == iconfont) {
            iconfont = Typeface.createFromAsset(resources.assets, getIconFontFamilyName())
        }
        typeface = iconfont
    }

    abstract fun getIconFontFamilyName(): String

    companion object {
        fun doBindIconFontData(textView: TextView, data: JSONObject) {
            // An empty map returns at once and leaves the text and accessibility state unchanged.
            if (data.isEmpty()) {
                return
            }
            // Values that are not strings are ignored, so the previous text stays. Strings are
            // parsed as HTML, so markup and entities become styled text.
            data["value"]?.run {
                (this as? String)?.let {
                    textView.text = Html.fromHtml(it)
                }
            }
            //support android talk back
            data.getString("accessibilityDesc")?.let {
                if (it.isNotEmpty()) {
                    textView.contentDescription = it
                    textView.importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_YES
                } else {
                    // The description is cleared so text from an earlier bind is not kept.
                    textView.contentDescription = null
                    textView.importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            } ?: run {
                textView.contentDescription = null
                textView.importantForAccessibility =
                    IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            // A missing key leaves the importance set above, and a present key overrides it.
            data.getBoolean("accessibilityEnable")?.let {
                if (it) {
                    textView.importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_YES
                } else {
                    textView.importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            }
        }
    }

}
