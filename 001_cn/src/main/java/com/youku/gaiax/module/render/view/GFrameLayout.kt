/*
 * A root view container that positions its children absolutely, holds the view data bound to it,
 * and on each bind sets its accessibility state from the data's description and enable flag.
 */
package com.youku.gaiax.module.render.view

import android.content.Context
import android.support.annotation.Keep
import android.widget.AbsoluteLayout

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.bind.IBindData
import com.youku.gaiax.api.bind.IRootViewData
import com.youku.gaiax.api.bind.IViewData

@Keep
open class GFrameLayout : AbsoluteLayout, IBindData, IRootViewData {

    override var viewData: IViewData? = null

    constructor(context: Context?) : super(context)

    override fun onBindData(data: JSONObject) {
        //support android talk back
        data.getString("accessibilityDesc")?.let {
            if (it.isNotEmpty()) {
                contentDescription = it
                importantForAccessibility =
                    IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                // Only the importance changes here, and contentDescription keeps whatever value it
                // already had.
                importantForAccessibility =
                    IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        } ?: run {
            importantForAccessibility =
                IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        // This runs after the description step, so an explicit flag wins: an empty description
        // with accessibilityEnable true ends as YES.
        data.getBoolean("accessibilityEnable")?.let {
            importantForAccessibility =
                if (it) IMPORTANT_FOR_ACCESSIBILITY_YES else IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }
}
