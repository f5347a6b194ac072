/*
 * Supplies the Class objects for the light view group, image, text and template types through
 * default methods that implementers may override.
 */
package com.youku.gaiax.api.proxy

import android.support.annotation.Keep
import com.youku.gaiax.module.render.light.LightTemplate
import com.youku.gaiax.module.render.light.view.LightImage
import com.youku.gaiax.module.render.light.view.LightText
import com.youku.gaiax.module.render.light.view.LightViewGroup

@Keep
interface IProxyLightViews {

    /**
     * LightViewGroup
     */
    fun getLightViewClass(): Class<*>? {
        // The nullable return type lets an override return null instead of a class.
        return LightViewGroup::class.java
    }

    fun getLightImageViewClass(): Class<*>? {
        return LightImage::class.java
    }

    fun getLightTextViewClass(): Class<*>? {
        return LightText::class.java
    }

    fun getLightTemplateViewClass(): Class<*>? {
        return LightTemplate::class.java
    }
}
