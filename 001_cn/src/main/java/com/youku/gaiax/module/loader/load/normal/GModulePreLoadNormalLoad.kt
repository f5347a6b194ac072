/*
 * Adopts the tree preloaded into the context and clears it, so each preloaded tree is consumed
 * once.
 */
package com.youku.gaiax.module.loader.load.normal

import com.youku.gaiax.GContext

internal class GModulePreLoadNormalLoad(context: GContext): GModuleBaseNormalLoad(context) {

    override fun prepare(): Boolean {
        rootViewData = context.preloadViewData
        context.preloadViewData = null
        return rootViewData != null
    }
}
