/* Stand-in for the GaiaX render core's source helper (com.youku.gaiax.module.data.source.utils):
 * the app version that local binary templates are stored under. */
package com.youku.gaiax.module.data.source.utils

import com.youku.gaiax.ProviderCore

object SourceUtils {
    val appVersion: Long
        get() {
            val context = ProviderCore.app.applicationContext() ?: return 0
            return try {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()
            } catch (e: Exception) {
                0
            }
        }
}
