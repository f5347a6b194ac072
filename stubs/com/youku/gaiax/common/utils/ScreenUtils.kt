/* Stand-in for the GaiaX render core's screen metrics (com.youku.gaiax.common.utils.ScreenUtils). */
package com.youku.gaiax.common.utils

import android.content.res.Resources

object ScreenUtils {
    fun getScreenWidthPx(): Float = Resources.getSystem().displayMetrics.widthPixels.toFloat()
    fun getScreenWidthPx(context: android.content.Context): Float = context.resources.displayMetrics.widthPixels.toFloat()
}
