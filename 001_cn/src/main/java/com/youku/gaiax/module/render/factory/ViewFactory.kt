/*
 * Creates platform views for template nodes by type key. On first use it maps each ViewTypeKey to
 * the class the provider supplies, with one recycler view class serving both scroll and grid.
 * createView then calls that class's Context constructor. The custom type instead loads a class by
 * name. Any result that is not a View is returned as null.
 */
package com.youku.gaiax.module.render.factory

import android.content.Context
import android.view.View
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.module.render.factory.ViewTypeKey.CONTAINER_GRID
import com.youku.gaiax.module.render.factory.ViewTypeKey.CONTAINER_SCROLL
import com.youku.gaiax.module.render.factory.ViewTypeKey.CUSTOM
import com.youku.gaiax.module.render.factory.ViewTypeKey.GAIA_TEMPLATE
import com.youku.gaiax.module.render.factory.ViewTypeKey.ICON_FONT
import com.youku.gaiax.module.render.factory.ViewTypeKey.IMAGE
import com.youku.gaiax.module.render.factory.ViewTypeKey.LOTTIE
import com.youku.gaiax.module.render.factory.ViewTypeKey.RICH_TEXT
import com.youku.gaiax.module.render.factory.ViewTypeKey.SHADOW_LAYOUT
import com.youku.gaiax.module.render.factory.ViewTypeKey.TEXT
import com.youku.gaiax.module.render.factory.ViewTypeKey.VIEW
import com.youku.gaiax.module.render.view.GFrameLayout

object ViewFactory {
    /**
     * A key is absent when the provider returns no class for it, and createView then returns null
     * for that type.
     */
    private val viewSupport = linkedMapOf<String, Class<*>>()
    private const val TAG = "[GaiaX][VF]"

    init {
        ProviderCore.getInstance().views?.templateViewClass?.let {
            viewSupport[GAIA_TEMPLATE] = it
        }
        ProviderCore.getInstance().views?.viewClass?.let {
            viewSupport[VIEW] = it
        }
        ProviderCore.getInstance().views?.textViewClass?.let {
            viewSupport[TEXT] = it
        }
        ProviderCore.getInstance().views?.richTextClass?.let {
            viewSupport[RICH_TEXT] = it
        }
        ProviderCore.getInstance().views?.imageViewClass?.let {
            viewSupport[IMAGE] = it
        }
        ProviderCore.getInstance().views?.recyclerViewClass?.let {
            viewSupport[CONTAINER_SCROLL] = it
            viewSupport[CONTAINER_GRID] = it
        }
        ProviderCore.getInstance().views?.lottieViewClass?.let {
            viewSupport[LOTTIE] = it
        }
        ProviderCore.getInstance().views?.iconFontViewClass?.let {
            viewSupport[ICON_FONT] = it
        }
        ProviderCore.getInstance().views?.shadowLayoutViewClass?.let {
            viewSupport[SHADOW_LAYOUT] = it
        }
    }

    fun <T : View> createView(context: Context, type: String, customViewClass: String? = null): T? {
        val view = if (CUSTOM == type) {
            newInstance(customViewClass, context)
        } else {
            newInstance(viewSupport[type], context)
        }
        // Removes the non-View results of newInstance, such as the null for an unregistered type,
        // so callers get either a View or null.
        return if (view is View) view as T
        else return null
    }

    /**
     * A null class name gives a GFrameLayout. Otherwise the named class is loaded with
     * Class.forName and must have a public Context constructor; a failure prints its stack trace.
     */
    private fun newInstance(clazz: String?, context: Context) = clazz?.let {
        try {
            val constructor = Class.forName(it).getConstructor(Context::class.java)
            constructor.newInstance(context) as View
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } ?: GFrameLayout(context)

    /**
     * Returns null when no class is registered for the type. A constructor failure prints its
     * stack trace and leaves a non-View result, which createView discards.
     */
    private fun newInstance(clazz: Class<*>?, context: Context) = try {
        clazz?.let {
            val constructor = it.getConstructor(Context::class.java)
            constructor.newInstance(context) as View
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
