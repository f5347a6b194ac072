/*
 * A light view that ignores touches: obtain returns a new instance on each call, and hitClick and
 * onClick always return false.
 */
package com.youku.gaiax.module.render.light.view

class LightDrawable : LightView() {

    companion object {
        fun obtain(): LightDrawable {
            return LightDrawable()
        }
    }

    override fun hitClick(dX: Float, dY: Float): Boolean {
        return false
    }

    override fun onClick(dX: Float, dY: Float): Boolean {
        return false
    }
}
