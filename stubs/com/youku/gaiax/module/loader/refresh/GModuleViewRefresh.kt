/* Stand-in for the GaiaX render core's refresher chain (com.youku.gaiax.module.loader): a
 * refresher rebinds a built view tree or hands on to the next one. */
package com.youku.gaiax.module.loader.refresh

import com.youku.gaiax.module.layout.GViewData

interface GModuleViewRefresh {
    fun build(): GViewData?
    fun chain(nextLoader: GModuleViewRefresh): GModuleViewRefresh
}
