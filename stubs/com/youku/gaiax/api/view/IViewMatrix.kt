/* Stand-ins for the GaiaX render core's view capabilities (com.youku.gaiax.api.view): an image
 * view with a frame callback, rounded corners, or a circle border. */
package com.youku.gaiax.api.view

interface IViewMatrix {
    interface IFrameCallBack {
        fun changeImageMatrix(viewWidth: Int, viewHeight: Int, drawableWidth: Int, drawableHeight: Int): android.graphics.Matrix?
    }

    fun setFrameCallback(callBack: IFrameCallBack)
}

interface IImageViewRadius {
    fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float)
}

interface IImageViewCircleBorder {
    fun setCircleBorder(radius: Float, width: Float, color: Int)
    fun resetCircleBorder()
}
