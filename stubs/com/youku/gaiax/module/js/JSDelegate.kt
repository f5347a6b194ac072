/* Stand-in for the GaiaX render core's JS engine bridge (com.youku.gaiax.module.js.JSDelegate):
 * no script engine runs here; a template's JS is not executed. */
package com.youku.gaiax.module.js

import android.content.Context

object JSDelegate {
    fun startEngine(context: Context, complete: () -> Unit) {
        complete()
    }
}
