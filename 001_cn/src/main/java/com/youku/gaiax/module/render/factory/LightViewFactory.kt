/*
 * Builds light views by type key. On first use it records the light view, text and image classes
 * that the provider registers, and createView instantiates the matching class through its no-arg
 * constructor. The gaia-template type is the exception: it uses the provider's template class and
 * a Context constructor. An unregistered type or a failing constructor yields null after the stack
 * trace is printed.
 */
package com.youku.gaiax.module.render.factory

import android.content.Context
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.module.render.factory.ViewTypeKey.GAIA_TEMPLATE

object LightViewFactory {
    /**
     * Insertion-ordered map from type key to class; a key stays absent when the provider supplies
     * no class for it.
     */
    private val viewSupport = linkedMapOf<String, Class<*>>()

    init {
        ProviderCore.getInstance().lightViews?.getLightViewClass()?.let {
            viewSupport["view"] = it
        }
        ProviderCore.getInstance().lightViews?.getLightTextViewClass()?.let {
            viewSupport["text"] = it
        }
        ProviderCore.getInstance().lightViews?.getLightImageViewClass()?.let {
            viewSupport["image"] = it
        }
    }

    fun <T> createView(context: Context, type: String, viewType: String? = null): T? {
        return if (GAIA_TEMPLATE == type) {
            createLightTemplateView(context)
        } else {
            // For example, "text" uses the class registered under that key, while a key that was
            // never registered returns null.
            newInstance(viewSupport[type])
        }
    }

    private fun <T> createLightTemplateView(context: Context): T? {
        return ProviderCore.getInstance().lightViews?.getLightTemplateViewClass()?.let {
            try {
                val constructor = it.getConstructor(Context::class.java)
                constructor.newInstance(context) as T
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    // Light views are built through their no-arg constructor
    private fun <T> newInstance(clazz: Class<*>?): T? = clazz?.let {
        try {
            val constructor = it.getConstructor()
            constructor.newInstance() as T
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
