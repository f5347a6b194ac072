/*
 * Loads and initializes a class by name through GPlugin's class loader, then builds it with the
 * no-argument constructor, returning null for a null name or any exception.
 */
package com.youku.gaiax.module.utils

import com.youku.gaiax.module.data.template.GPlugin

object ReflectUtils {

    fun <T : Any?> tryToCreateClazz(className: String?): T? {
        if(className == null) return null
        return try {
            val clazz =
                Class.forName(className, true, GPlugin::class.java.classLoader)
            val instance = clazz.newInstance()
            instance as T
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
