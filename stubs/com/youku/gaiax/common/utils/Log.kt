/* Stand-in for the GaiaX render core's log switch (com.youku.gaiax.common.utils.Log): logs to
 * android.util.Log when debug logging is on. */
package com.youku.gaiax.common.utils

object Log {
    var isLaunchLog: Boolean = false
    private var enabled = false
    fun isLog(): Boolean = enabled
    fun isJSLog(): Boolean = enabled
    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }
}
