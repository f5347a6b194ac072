/*
 * Builds a view tree through a chain of loaders. build calls prepare, and only if it succeeds runs
 * fill then bind and returns rootViewData; otherwise it hands off to the loader set by chain.
 * Since the default prepare returns false, a loader that does not override it always defers.
 */
package com.youku.gaiax.module.loader.load

import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GViewData

abstract class GModuleBaseLoad(val context: GContext) : GModuleViewLoad {
    val TAG = "[GaiaX][Loader]"

    var templateData: GTemplateData? = null

    var chainLoader: GModuleViewLoad? = null

    var rootViewData: GViewData? = null

    override fun build(): GViewData? {
        return if (prepare()) {
            fill()
            bind()
            rootViewData
        } else {
            chainLoader?.build()
        }
    }

    /**
     * Returns this so set-up calls can be strung together; a loader keeps one next loader, so
     * calling chain again replaces it.
     */
    override fun chain(nextLoad: GModuleViewLoad): GModuleBaseLoad {
        this.chainLoader = nextLoad
        return this
    }

    /**
     * 准备相关数据
     */
    open fun prepare(): Boolean = false

    /**
     * 填充相关数据
     */
    open fun fill() {

    }

    /**
     * 绑定数据
     */
    open fun bind() {

    }
}
