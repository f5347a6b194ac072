/*
 * Type keys shared by the view factories, under which view classes are registered and looked up;
 * custom routes to a class loaded by name.
 */
package com.youku.gaiax.module.render.factory

object ViewTypeKey {
    const val GAIA_TEMPLATE = "gaia-template"
    const val VIEW = "view"
    const val TEXT = "text"
    const val RICH_TEXT = "richtext"
    const val IMAGE = "image"
    const val LOTTIE = "lottie"
    const val ICON_FONT = "iconfont"
    const val CUSTOM = "custom"
    const val CONTAINER_SCROLL = "scroll"
    const val CONTAINER_GRID = "grid"
    const val LIGHT = "light"
    const val SHADOW_LAYOUT = "shadow"
}
