/* Stand-in for the GaiaX render core's container helpers (com.youku.gaiax.env.ExtFns): a bound
 * container keeps its GContext in its view tag. */
package com.youku.gaiax.env

import com.youku.gaiax.GContext
import com.youku.gaiax.GaiaX

object ExtFns {
    @JvmName("containerContextOf")
    fun getContainerContext(params: GaiaX.Params): GContext? = params.container?.tag as? GContext

    fun GaiaX.Params.getContainerContext(): GContext? = getContainerContext(this)

    fun setContextToContainer(params: GaiaX.Params, context: GContext?) {
        params.container?.tag = context
    }
}
