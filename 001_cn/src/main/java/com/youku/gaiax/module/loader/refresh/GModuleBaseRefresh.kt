/*
 * Forms one step in a chain of refresh steps. build runs prepare; on success it runs fill then
 * bind and returns rootViewData, and otherwise it hands off to the next step, or returns null when
 * there is none.
 */
package com.youku.gaiax.module.loader.refresh

import android.view.View
import com.youku.gaiax.GContext
import com.youku.gaiax.module.layout.GViewData

abstract class GModuleBaseRefresh(val context: GContext, val view: View): GModuleViewRefresh {
    val TAG = "[GaiaX][Refresh]"
    var rootViewData: GViewData? = null
    var nextLoader: GModuleViewRefresh? = null

    /**
     * Returns this so chains can be written fluently, and a second call replaces the earlier next
     * step.
     */
    override fun chain(nextLoader: GModuleViewRefresh): GModuleBaseRefresh {
        this.nextLoader = nextLoader
        return this
    }

    override fun build(): GViewData? {
        return if (prepare()) {
            fill()
            bind()
            rootViewData
        } else nextLoader?.build()
    }

    // 默认准备方式
    open fun prepare(): Boolean {
        return false
    }

    // 默认填充方式
    open fun fill() {
    }

    // 绑定数据处理
    open fun bind() {
    }
}
