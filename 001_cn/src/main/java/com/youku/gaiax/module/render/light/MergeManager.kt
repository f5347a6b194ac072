/*
 * Renders LightView trees into bitmaps on one shared HandlerThread and delivers the results on the
 * main looper. Callers build a MergeTask with a bitmap to reuse, a root and a listener, then post
 * it to mergeHandle. The task draws the root into a bitmap and posts the listener call to
 * mainHandler. Cancellation is cooperative: the volatile flag is checked before and after drawing
 * and again on the main thread.
 */
package com.youku.gaiax.module.render.light

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

import com.youku.gaiax.module.render.light.view.LightView

class MergeManager {

    companion object {
        /**
         * Created on first use of the companion, which starts the worker thread; no reference to
         * the thread is kept.
         */
        val instance = MergeManager()
    }

    val mainHandler = Handler(Looper.getMainLooper())
    val mergeHandle: Handler

    init {
        val handlerThread = HandlerThread("GaiaXMergeThread")
        handlerThread.start()
        mergeHandle = Handler(handlerThread.looper)
    }

    interface OnFinishListener {
        fun onFinish(bitmapDrawable: BitmapDrawable?)
    }

    class MergeTask : Runnable {

        private var bitmap: Bitmap? = null
        private var render: LightView? = null
        internal var finishListener: OnFinishListener? = null
        @Volatile
        internal var cancel: Boolean = false
        private var clearRect: Rect? = null

        /**
         * Clearing the listener as well means that even a main-thread callback already posted does
         * nothing.
         */
        fun cancel() {
            finishListener = null
            cancel = true
        }

        fun setBitmap(bitmap: Bitmap?) {
            this.bitmap = bitmap
        }

        fun setRender(render: LightView) {
            this.render = render
        }

        fun setClearRect(clearRect: Rect?) {
            this.clearRect = clearRect
        }

        fun setOnFinishListener(onFinishListener: OnFinishListener?) {
            finishListener = onFinishListener
        }

        override fun run() {

            render?.also { render ->
                if (cancel) {
                    return
                }

                // A size below one whole pixel in either dimension is skipped.
                if (render.width.toInt() < 1 || render.height.toInt() < 1) {
                    return
                }

                var bitmap_ = bitmap
                var isCleanBitmap = false
                // A missing or differently sized bitmap is replaced by a new ARGB_8888 one of the
                // root's truncated size, e.g. 99.7 by 40.2 gives 99 by 40; a matching one is
                // reused and cleared to transparent before drawing.
                if (bitmap_ == null || bitmap_.width != render.width.toInt() || bitmap_.height != render.height.toInt()) {
                    bitmap = Bitmap.createBitmap(render.width.toInt(), render.height.toInt(), Bitmap.Config.ARGB_8888)
                } else if (bitmap_.width == render.width.toInt() && bitmap_.height == render.height.toInt()) {
                    isCleanBitmap = true
                }

                bitmap?.also { bitmap ->
                    if (cancel) {
                        return@run
                    }
                    val canvas = Canvas(bitmap)
                    if (isCleanBitmap) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    }
                    render.draw(canvas)
                }

                if (cancel) {
                    return
                }

                val drawable = BitmapDrawable(bitmap)

                instance.mainHandler.post(object : Runnable {
                    override fun run() {
                        // Rechecked because cancel can run after the post.
                        if (cancel) {
                            return
                        }
                        finishListener?.onFinish(drawable)
                    }
                })
            }
        }

    }
}
