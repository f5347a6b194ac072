/* Stand-in for the GaiaX render core's JSON helpers (com.youku.gaiax.module.utils). */
package com.youku.gaiax.module.utils

import com.alibaba.fastjson.JSONObject

fun JSONObject.getStringExt(key: String): String = getStringExtCanNull(key) ?: ""

fun JSONObject.getStringExtCanNull(key: String): String? = try {
    getString(key)
} catch (e: Exception) {
    null
}

fun JSONObject.getJSONObjectExt(key: String): JSONObject? = try {
    getJSONObject(key)
} catch (e: Exception) {
    null
}
