/*
 * Finds the ANDROID entry in a template's clientVersions array and turns its minVersion and
 * maxVersion strings into comparable Long values through parseVersion. A missing entry, key or
 * parse falls back to 0 for the lower bound and Long.MAX_VALUE for the upper bound.
 */
package com.youku.gaiax.module.data.source.remote

import com.alibaba.fastjson.JSONObject
import kotlin.math.min

object VersionUtils {

    val MIN_VALUE: Long = 0

    var MAX_VALUE: Long = Long.MAX_VALUE
        private set

    fun getAndroidVersion(templateData: JSONObject): JSONObject {
        val clientVersions = templateData.getJSONArray("clientVersions")
        if (clientVersions.isNullOrEmpty()) {
            return JSONObject()
        }
        // The first element whose platform is ANDROID wins, and elements that are not JSON objects
        // are skipped.
        for (i in clientVersions) {
            val versionObject = i as? JSONObject ?: continue
            if ("ANDROID" == versionObject.getString("platform")) {
                return versionObject
            }
        }
        return JSONObject()
    }

    fun getMaxVersion(version: JSONObject): Long {
        if (version.isEmpty()) {
            return MAX_VALUE
        }
        // A missing key is treated like the sentinel text, giving the open upper bound.
        val maxVersion = version.getString("maxVersion") ?: "MAX_VALUE"
        return if ("MAX_VALUE" == maxVersion) {
            MAX_VALUE
        } else {
            parseVersion(maxVersion) ?: MAX_VALUE
        }
    }

    fun getMinVersion(version: JSONObject): Long {
        if (version.isEmpty()) {
            return MIN_VALUE
        }
        val minVersion = version.getString("minVersion") ?: "MIN_VALUE"
        return if ("MIN_VALUE" == minVersion) {
            MIN_VALUE
        } else {
            parseVersion(minVersion) ?: MIN_VALUE
        }
    }

    fun parseVersion(version: String): Long? {
        val versionList = version.split(".")
        // Fewer than three dot-separated parts returns null, so "1.2" is rejected.
        if (versionList.isEmpty() || versionList.size < 3) {
            return null
        }
        // Missing parts count as 0
        var retVal: Long = 10000000000000000
        retVal += min(safeToLong(versionList.getOrNull(0)), 9999) * 1000000000000
        retVal += min(safeToLong(versionList.getOrNull(1)), 9999) * 100000000
        retVal += min(safeToLong(versionList.getOrNull(2)), 9999) * 10000
        retVal += min(safeToLong(versionList.getOrNull(3)), 9999)
        return retVal
    }

    /**
     * Null or non-numeric text counts as 0, so "1.x.3" parses like "1.0.3".
     */
    private fun safeToLong(version:String?):Long{
        val retVal: Long
        retVal = try {
            version?.trim()?.toLong() ?: 0
        } catch (e: Exception) {
            0
        }
        return retVal
    }
}
