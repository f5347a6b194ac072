/* Stand-in for the GaiaX render core's JS engine bridge (com.youku.gaiax.module.js.JSDelegate):
 * no script engine runs here; a template's JS is not executed. */
package com.youku.gaiax.module.js

import android.content.Context
import com.youku.gaiax.GContext
import com.youku.gaiax.api.data.EventParams
import java.util.concurrent.CopyOnWriteArraySet

object JSDelegate {
    /** Contexts whose template waits for a reload from script. */
    val reloadContexts: MutableSet<GContext> = CopyOnWriteArraySet()

    fun registerComponent(context: GContext) {}
    fun unregisterComponent(context: GContext) {}
    fun onReadyComponent(context: GContext) {}
    fun onReuseComponent(context: GContext) {}
    fun onShowComponent(context: GContext) {}
    fun onHiddenComponent(context: GContext) {}
    fun onDestroyComponent(context: GContext) {}
    fun dispatcherEvent(eventParams: EventParams) {}

    fun startEngine(context: Context, complete: () -> Unit) {
        complete()
    }
}
