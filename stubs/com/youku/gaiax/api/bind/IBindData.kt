/* Stand-ins for the GaiaX render core's binding interfaces (com.youku.gaiax.api.bind): a view
 * that takes bound data, a root view that keeps its view tree, and that tree's nodes. */
package com.youku.gaiax.api.bind

import android.view.View
import com.alibaba.fastjson.JSONObject

interface IBindData {
    fun onBindData(data: JSONObject)
}

interface IRootViewData {
    var viewData: IViewData?
}

interface IViewData {
    fun viewRef(): View?
    fun release()
    fun getViewById(id: String): View?
    fun getViewDataById(id: String): IViewData?
}
