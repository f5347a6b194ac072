/*
 * Published callback given a scroll key plus reload and module JSONArrays, returning a nullable
 * c.a value.
 */
package com.youku.gaiax.api.context

import android.support.v7.util.c
import com.alibaba.fastjson.JSONArray
import com.youku.gaiax.annotaion.PublishedApi

@PublishedApi
interface IContextScrollDataDiffCallBack {

    fun doDiff(scrollKey: String, scrollReloadArray: JSONArray, moduleDataArray: JSONArray): c.a?
}
