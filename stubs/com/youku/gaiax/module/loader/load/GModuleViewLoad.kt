/* Stand-in for the GaiaX render core's loader chain (com.youku.gaiax.module.loader): a loader
 * builds the view tree or hands on to the next one. */
package com.youku.gaiax.module.loader.load

import com.youku.gaiax.module.layout.GViewData

interface GModuleViewLoad {
    fun build(): GViewData?
    fun chain(nextLoad: GModuleViewLoad): GModuleViewLoad
}
