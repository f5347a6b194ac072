/*
 * Draws one image, from a network URL or a named drawable resource, inside the content box of a
 * light view. build derives the content size from width, height and padding. For a network URL it
 * has the provider rewrite the URL for that size and may preload it; any other string is resolved
 * to a drawable resource id and loaded at once. drawContent draws imageDrawable, falling back to
 * the preload cache keyed by finalUrl. For bitmaps it maps a source rectangle onto a destination
 * rectangle by scaleType, or uses a matrix from the frame callback for MATRIX.
 * isDrawDrawableComplete links loading and drawing: the preload callback asks the host to merge
 * layers only while no drawable has been drawn.
 */
package com.youku.gaiax.module.render.light.view

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.Keep
import android.widget.ImageView

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.api.view.IViewMatrix
import com.youku.gaiax.module.utils.PreloadUtils

@Keep
open class LightImage : LightView(), IViewMatrix {

    //图片Res
    var resId: Int = 0

    //原始URL
    var originUrl: String? = null

    //加工后URL
    var finalUrl: String? = null

    //是否预加载
    var preload: Boolean = true

    //是否绘制完成
    var isDrawDrawableComplete = false

    /**
     * Filled by initImageRes for resources, or by a draw from the preload cache for URLs. Once
     * set, later draws reuse it without a cache lookup until release clears it.
     */
    var imageDrawable: Drawable? = null
    /**
     * In this class only initImageRes moves it to SUCCESS or FAILED, and release puts it back to
     * INIT; the network URL path leaves it unchanged.
     */
    var imageDrawableLoadState: Int = LOAD_STATE_INIT
    /**
     * Picks the src/dst rule in buildScaleTypeRect for bitmaps. FIT_XY, and MATRIX with a
     * callback, are handled in drawImageDrawable before that.
     */
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE
    /**
     * Holds the last matrix returned by callback for a MATRIX draw and is overwritten on every
     * such draw.
     */
    var imageMatrix: Matrix? = null

    companion object {
        const val LOAD_STATE_INIT = 0
        const val LOAD_STATE_LOADING = 1
        const val LOAD_STATE_FAILED = 2
        const val LOAD_STATE_SUCCESS = 3
    }

    /**
     * Set through setFrameCallback. When it is non-null and scaleType is MATRIX, bitmaps are drawn
     * with its matrix instead of a src/dst pair.
     */
    var callback: IViewMatrix.IFrameCallBack? = null

    /**
     * initImageUrl runs first because it can set resId from a resource name. initImageRes then
     * loads any nonzero resId, including one assigned directly, and initDecoration comes last.
     */
    override fun build(): LightView? {
        super.build()
        initImageUrl()
        initImageRes()
        initDecoration()
        return this
    }

    /**
     * Empty hook that build calls after the image fields are set up.
     */
    open fun initDecoration() {}

    /**
     * Reads "url" first and falls back to "value", so a non-empty url wins. For
     * {"url":"","value":"a"} it returns "a". When both are missing or empty it returns "", which
     * initImageUrl treats as no image.
     */
    fun getUrlValue(data: JSONObject): String {
        var finalUrl = data.getString("url")
        if (finalUrl.isNullOrEmpty()) {
            finalUrl = data.getString("value")
        }
        if (finalUrl.isNullOrEmpty()) {
            finalUrl = ""
        }
        return finalUrl
    }

    /**
     * 1.判断是否 Res图片
     * 2.加工网络图片地址
     * 3.预加载图片
     */
    private fun initImageUrl() {
        // Content size in pixels, truncated to Int; the URL rewrite and the preload request are
        // both sized to it.
        val dWidth = (width - paddingLeft - paddingRight).toInt()
        val dHeight = (height - paddingTop - paddingBottom).toInt()
        originUrl?.let { originUrl ->
            if (!originUrl.isNullOrEmpty()) {
                // Anything starting with "http" counts as a network URL. Any other non-empty
                // string is taken as a drawable resource name in the app package.
                if (isNetUrl(originUrl)) {
                    // finalUrl becomes null when the provider has no features. That skips
                    // preloading, and later draws query the cache with null.
                    finalUrl =
                        ProviderCore.getInstance().features?.getFinalImageUrlWithOSS(originUrl, dWidth, dHeight)
                    // The preload uses the same content size. When it finishes, it requests a
                    // merge from host only if the last draw found no drawable, so a view that
                    // already drew its image is not merged again.
                    if (preload && finalUrl != null) {
                        val data = JSONObject()
                        data["value"] = finalUrl
                        PreloadUtils.preLoadImage(data, dWidth, dHeight) {
                            if (isDrawDrawableComplete == false) {
                                host?.mergeLayer()
                            }
                        }
                    }
                } else {
                    // getIdentifier returns 0 when no drawable has that name; initImageRes then
                    // loads nothing and the load state stays as it was.
                    ProviderCore.getInstance().app?.applicationContext()?.let { context ->
                        val r = ProviderCore.getInstance().app?.resources()
                        r?.let { r ->
                            resId = r.getIdentifier(originUrl, "drawable", context.packageName)
                            initImageRes()
                        }
                    }
                }
            }
        }
    }

    private fun isNetUrl(originUrl: String): Boolean {
        return originUrl.startsWith("http") || originUrl.startsWith("https")
    }

    /**
     * Does nothing for resId 0. Otherwise the state becomes FAILED when getDrawable yields null,
     * which includes the case where no app is available.
     */
    private fun initImageRes() {
        if (resId != 0) {
            imageDrawable = ProviderCore.getInstance().app?.resources()?.getDrawable(resId)
            imageDrawableLoadState = if (imageDrawable != null) {
                LOAD_STATE_SUCCESS
            } else {
                LOAD_STATE_FAILED
            }
        }
    }

    /**
     * The base drawContent runs before the image, so the image is painted after whatever that
     * draws.
     */
    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        drawImageDrawable(canvas)
    }

    private fun drawImageDrawable(canvas: Canvas) {
        // Cleared at the start and set again only when a drawable exists, whichever branch below
        // runs. The preload callback therefore sees false after any draw that had no drawable.
        isDrawDrawableComplete = false
        // For network images the drawable comes from the preload cache keyed by finalUrl. It is
        // kept in imageDrawable, so later draws skip the lookup.
        if (imageDrawable == null) {
            imageDrawable = PreloadUtils.getDrawableFromCache(finalUrl)
        }
        imageDrawable?.let { drawable ->
            when {
                // AnimatedImageDrawable exists from API 28. This branch and the last one ignore
                // scaleType: they stretch the drawable to innerContentBounds when that is set, and
                // otherwise keep the drawable's current bounds.
                Build.VERSION.SDK_INT >= 28 && drawable is AnimatedImageDrawable -> {
                    val wrapper = innerContentBounds
                    if (wrapper != null) {
                        drawable.setBounds(
                            wrapper.left.toInt(),
                            wrapper.top.toInt(),
                            wrapper.right.toInt(),
                            wrapper.bottom.toInt()
                        )
                    }
                    drawable.draw(canvas)
                }
                drawable is BitmapDrawable -> {
                    // FIT_XY on a bitmap uses drawable bounds rather than buildFitXY, so it
                    // stretches to innerContentBounds the same way.
                    if (scaleType == ImageView.ScaleType.FIT_XY) {
                        val wrapper = innerContentBounds
                        if (wrapper != null) {
                            drawable.setBounds(
                                wrapper.left.toInt(),
                                wrapper.top.toInt(),
                                wrapper.right.toInt(),
                                wrapper.bottom.toInt()
                            )
                        }
                        drawable.draw(canvas)
                    } else if (drawable.bitmap != null && !drawable.bitmap.isRecycled) {
                        val dWidth = drawable.intrinsicWidth
                        val dHeight = drawable.intrinsicHeight
                        // Unlike initImageUrl, this uses the measured size for the content box.
                        val vWidth = (measuredWidth - paddingLeft - paddingRight).toFloat()
                        val vHeight = (measuredHeight - paddingTop - paddingBottom).toFloat()

                        val src = Rect()
                        val dst = Rect()

                        // With a callback and MATRIX, placement comes only from the returned
                        // matrix. Nothing is drawn when the bitmap has no intrinsic size or the
                        // callback returns null.
                        if (callback != null && scaleType == ImageView.ScaleType.MATRIX) {
                            if (dWidth > 0 && dHeight > 0) {
                                imageMatrix = callback?.changeImageMatrix(vWidth.toInt(), vHeight.toInt(), dWidth, dHeight)
                                imageMatrix?.let {
                                    canvas.drawBitmap(drawable.bitmap, it, drawable.paint)
                                }
                            }
                        } else {
                            // Without a callback, MATRIX goes to buildMatrix here like the other
                            // scale types.
                            buildScaleTypeRect(this, src, dst, dWidth, dHeight, vWidth.toInt(), vHeight.toInt())
                            canvas.drawBitmap(drawable.bitmap, src, dst, drawable.paint)
                        }
                    }
                }
                else -> {
                    val wrapper = innerContentBounds
                    if (wrapper != null) {
                        drawable.setBounds(
                            wrapper.left.toInt(),
                            wrapper.top.toInt(),
                            wrapper.right.toInt(),
                            wrapper.bottom.toInt()
                        )
                    }
                    drawable.draw(canvas)
                }
            }
            isDrawDrawableComplete = true
        }
    }

    /**
     * 首先需要明确：view的绘制是有大小的，而bitmap也是有大小的（通常小于view，但也可能大于）
     * 不同的ScaleType的处理，主要是两部分的工作：
     * <li> 计算bitmap中参与绘制的源矩形src；
     * <li> 计算这个矩形在view中绘制的目标矩形dst。
     *
     */
    private fun buildScaleTypeRect(
        image: LightImage,
        src: Rect,
        dst: Rect,
        dWidth: Int,
        dHeight: Int,
        vWidth: Int,
        vHeight: Int
    ) {
        // Each branch writes both src (bitmap pixels) and dst (canvas pixels offset by startX,
        // startY and padding). All eight ScaleType values have a branch, so both rects are always
        // filled.
        if (image.scaleType == ImageView.ScaleType.FIT_XY) {
            buildFitXY(src, dWidth, dHeight, dst, image)
        } else if (image.scaleType == ImageView.ScaleType.FIT_START) {
            buildFitStart(vHeight, dHeight, dWidth, vWidth, src, dst, image)
        } else if (image.scaleType == ImageView.ScaleType.FIT_CENTER) {
            buildFitCenter(vHeight, dHeight, dWidth, vWidth, src, dst, image)
        } else if (image.scaleType == ImageView.ScaleType.FIT_END) {
            buildFitEnd(vHeight, dHeight, dWidth, vWidth, src, dst, image)
        } else if (image.scaleType == ImageView.ScaleType.MATRIX) {
            buildMatrix(src, dWidth, dHeight, dst, image)
        } else if (image.scaleType == ImageView.ScaleType.CENTER) {
            buildCenter(vWidth, dWidth, vHeight, dHeight, src, dst, image)
        } else if (image.scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            buildCenterInside(dWidth, vWidth, dHeight, vHeight, src, dst, image)
        } else if (image.scaleType == ImageView.ScaleType.CENTER_CROP) {
            buildCenterCrop(dWidth, vWidth, dHeight, vHeight, src, dst, image)
        }
    }

    /**
     * fitXY:对bitmap的非等比例缩放，宽高独自进行缩放至填满全景
     */
    private fun buildFitXY(
        src: Rect, dWidth: Int,
        dHeight: Int, dst: Rect, image: LightImage
    ) {
        src.left = 0
        src.top = 0
        src.right = dWidth
        src.bottom = dHeight
        // dst is the content box: startX/startY plus padding on the near edges, and the measured
        // size minus padding on the far edges.
        dst.left = (image.startX + image.paddingLeft).toInt()
        dst.top = (image.startY + image.paddingTop).toInt()
        dst.right = (image.startX + image.measuredWidth - image.paddingRight).toInt()
        dst.bottom = (image.startY + image.measuredHeight - image.paddingBottom).toInt()
    }

    /**
     * centerCrop：保持原宽高比例，使图片的两边都大于等于显示边界，居中显示。（类似CENTER_INSIDE，他是小于等于显示边界，居中显示。）
     * 假设：bitmap的宽高，是dw、dh；view的宽高，是vw、vh。
     * 从bitmap中居中截取与view宽高比相同的最大区域，铺满整个view；
     *
     */
    private fun buildCenterCrop(
        dWidth: Int, vWidth: Int, dHeight: Int, vHeight: Int, src: Rect,
        dst: Rect, image: LightImage
    ) {
        var dWidth2 = vWidth
        var dHeight2 = vHeight
        var scale: Float
        val startX: Int
        val startY: Int

        // scale is the smaller of the two bitmap-to-view ratios, so the view-sized box times scale
        // fits inside the bitmap on both axes. For a 400x200 bitmap and a 100x100 view, scale is
        // min(4, 2) = 2, the box is 200x200, startX is 100 and startY is 0. src is then
        // (100,0,300,200), stretched over the whole content box.
        scale = dWidth / vWidth.toFloat()
        val tmp = dHeight / vHeight.toFloat()
        if (scale > tmp) scale = tmp
        dHeight2 = (dHeight2 * scale).toInt()
        dWidth2 = (dWidth2 * scale).toInt()
        startX = (dWidth - dWidth2) / 2
        startY = (dHeight - dHeight2) / 2
        src.left = startX
        src.top = startY
        // right and bottom mirror the start offsets, so src stays centred. With an odd leftover
        // the integer halves make it one pixel wider: 401 against 200 gives startX 100 and a width
        // of 201.
        src.right = dWidth - startX
        src.bottom = dHeight - startY
        dst.left = (image.startX + image.paddingLeft).toInt()
        dst.top = (image.startY + image.paddingTop).toInt()
        dst.right = (image.startX + image.measuredWidth - image.paddingRight).toInt()
        dst.bottom = (image.startY + image.measuredHeight - image.paddingBottom).toInt()
    }

    /**
     * 假设：bitmap的宽高，是dw、dh；view的宽高，是vw、vh。
     * <li> 情况一：dw、dh都 小于 vw、vh，此时 保持原始照片即可；
     * <li> 情况二：其他情况，此时为了实现：宽高按照同比例缩放到都 小于等于 vw、vh；并居中显示。scale取原本的缩放系数：vw/dw，vh/dh最小值；因此
     * 对整个bitmap进行宽高等比例的缩放；
     *
     */
    private fun buildCenterInside(
        dWidth: Int,
        vWidth: Int,
        dHeight: Int,
        vHeight: Int,
        src: Rect,
        dst: Rect,
        image: LightImage
    ) {
        var dWidth2 = dWidth
        var dHeight2 = dHeight
        var vWidth2 = vWidth
        var scale: Float
        var startX = 0
        var startY = 0
        var tmp: Float
        // Only a bitmap strictly smaller than the view on both axes is drawn at its own size,
        // centred. A 50x50 bitmap in a 100x100 view gets dst (25,25,75,75) before offsets.
        if (dWidth2 < vWidth2 && dHeight2 < vHeight) {
            startX = (vWidth2 - dWidth2) / 2
            startY = (vHeight - dHeight2) / 2
            src.left = 0
            src.top = 0
            src.right = dWidth2
            src.bottom = dHeight2
            dst.left = (image.startX + image.paddingLeft + startX).toInt()
            dst.top = (image.startY + image.paddingTop + startY).toInt()
            dst.right = (image.startX + image.paddingLeft + startX + dWidth2).toInt()
            dst.bottom = (image.startY + image.paddingTop + startY + dHeight2).toInt()
        } else {
            // Here at least one axis is as large as the view, so scale is at most 1 and the bitmap
            // is only ever shrunk. For 200x100 in 100x100, scale = min(0.5, 1) = 0.5, which gives
            // 100x50 at startY 25 and dst (0,25,100,75) before offsets.
            scale = vWidth2 / dWidth2.toFloat()
            tmp = vHeight / dHeight2.toFloat()
            if (scale > tmp) scale = tmp
            dHeight2 = (dHeight2 * scale).toInt()
            dWidth2 = (dWidth2 * scale).toInt()
            startX = (vWidth2 - dWidth2) / 2
            startY = (vHeight - dHeight2) / 2
            src.left = 0
            src.top = 0
            src.right = dWidth
            src.bottom = dHeight
            dst.left = (image.startX + image.paddingLeft + startX).toInt()
            dst.top = (image.startY + image.paddingTop + startY).toInt()
            dst.right = (image.startX + image.paddingLeft + startX + dWidth2).toInt()
            dst.bottom = (image.startY + image.paddingTop + startY + dHeight2).toInt()
        }
    }

    /**
     * center：保持原来bitmap大小，居中显示；
     * 情况一：bitmap小于view，空出四周；情况二：超出view的部分居中裁剪；
     */
    private fun buildCenter(
        vWidth: Int,
        dWidth: Int,
        vHeight: Int,
        dHeight: Int,
        src: Rect,
        dst: Rect,
        image: LightImage
    ) {
        var dWidth2 = dWidth
        var vWidth2 = vWidth
        var dHeight2 = dHeight
        var vHeight2 = vHeight
        // Integer halving truncates toward zero, so a difference of 1 gives 0. An overflow of 301
        // in 100 gives dx = -100.
        val dx = (vWidth2 - dWidth2) / 2
        val dy = (vHeight2 - dHeight2) / 2
        // Both axes need at least two spare pixels for this branch. A 50x50 bitmap in 100x100
        // gives dx = dy = 25 and dst (25,25,75,75) before offsets.
        if (dx > 0 && dy > 0) {
            src.left = 0
            src.top = 0
            src.right = dWidth2
            src.bottom = dHeight2
            dst.left = (image.startX + image.paddingLeft + dx).toInt()
            dst.top = (image.startY + image.paddingTop + dy).toInt()
            dst.right = (image.startX + image.paddingLeft + dx + dWidth2).toInt()
            dst.bottom = (image.startY + image.paddingTop + dy + dHeight2).toInt()
        } else {
            // Only an axis that overflows is cropped around the centre: -dx is the overflow per
            // side. For a 300x100 bitmap in a 100x100 view, src is (100,0,200,100). In this branch
            // dst covers the content on an axis that overflows, and keeps the bitmap size centred
            // on an axis that fits.
            if (dWidth2 > vWidth2) {
                src.left = -dx
                src.right = -dx + vWidth2
            } else {
                src.left = 0
                src.right = dWidth2
            }
            if (dHeight2 > vHeight2) {
                src.top = -dy
                src.bottom = -dy + vHeight2
            } else {
                src.top = 0
                src.bottom = dHeight2
            }
            dst.left = (image.startX + image.paddingLeft + maxOf(dx, 0)).toInt()
            dst.top = (image.startY + image.paddingTop + maxOf(dy, 0)).toInt()
            dst.right = (image.startX + image.paddingLeft + maxOf(dx, 0) + src.width()).toInt()
            dst.bottom = (image.startY + image.paddingTop + maxOf(dy, 0) + src.height()).toInt()
        }
    }

    /**
     * Used for MATRIX when no frame callback is set. The whole bitmap is drawn at its intrinsic
     * size from the content's top-left corner, with no scaling, and dst is not limited to the
     * content box.
     */
    private fun buildMatrix(
        src: Rect, dWidth: Int, dHeight: Int,
        dst: Rect, image: LightImage
    ) {
        src.left = 0
        src.top = 0
        src.right = dWidth
        src.bottom = dHeight
        dst.left = (image.startX + image.paddingLeft).toInt()
        dst.top = (image.startY + image.paddingTop).toInt()
        dst.right = (image.startX + image.paddingLeft + dWidth).toInt()
        dst.bottom = (image.startY + image.paddingTop + dHeight).toInt()
    }

    /**
     * The scale comes from width alone. dst fills the content width and centres the scaled height
     * within the content height. A 200x100 bitmap in a 100x100 view with no padding gives dst
     * (0,25,100,75).
     */
    private fun buildFitCenter(
        vHeight: Int,
        dHeight: Int,
        dWidth: Int,
        vWidth: Int,
        src: Rect,
        dst: Rect,
        image: LightImage
    ) {
        val vWidth2 = vWidth
        src.left = 0
        src.top = 0
        src.right = dWidth
        src.bottom = dHeight
        dst.left = (image.startX + image.paddingLeft).toInt()
        // When the scaled height exceeds the content height the offset goes negative: a 100x200
        // bitmap in a 100x100 view gives dst (0,-50,100,150) before offsets.
        dst.top = (image.startY + image.paddingTop + (vHeight - (dHeight * (vWidth2 / dWidth.toFloat())).toInt()) / 2f).toInt()
        dst.right = (image.startX + image.paddingLeft + vWidth2).toInt()
        dst.bottom = (image.startY + image.paddingTop + vHeight - (vHeight - (dHeight * (vWidth2 / dWidth.toFloat())).toInt()) / 2f).toInt()
    }

    /**
     * The bitmap's orientation, not the view's, picks the axis, and height here is the content
     * height. A portrait bitmap fills the content height from the left edge with width
     * dWidth*height/dHeight, so 50x100 in 100x100 gives dst (0,0,50,100). Any other bitmap fills
     * the content width from the top with height dHeight*vWidth/dWidth, so 200x100 gives dst
     * (0,0,100,50), both before offsets.
     */
    private fun buildFitStart(
        height: Int,
        dHeight: Int,
        dWidth: Int,
        vWidth: Int,
        src: Rect,
        dst: Rect,
        image: LightImage
    ) {
        val vWidth2 = vWidth
        if (dWidth < dHeight) {
            src.left = 0
            src.top = 0
            src.right = dWidth
            src.bottom = dHeight
            dst.left = (image.startX + image.paddingLeft).toInt()
            dst.top = (image.startY + image.paddingTop).toInt()
            dst.right = (image.startX + image.paddingLeft + (dWidth * (height / dHeight.toFloat())).toInt()).toInt()
            dst.bottom = (image.startY + image.measuredHeight - image.paddingBottom).toInt()
        } else {
            src.left = 0
            src.top = 0
            src.right = dWidth
            src.bottom = dHeight
            dst.left = (image.startX + image.paddingLeft).toInt()
            dst.top = (image.startY + image.paddingTop).toInt()
            dst.right = (image.startX + image.paddingLeft + vWidth2).toInt()
            // Content bottom minus the unused height equals top plus the scaled height.
            dst.bottom = (image.startY + image.measuredHeight - image.paddingBottom - (height - (dHeight * (vWidth2 / dWidth.toFloat())).toInt())).toInt()
        }
    }

    /**
     * Same axis choice as buildFitStart, but anchored at the far edge. A portrait bitmap fills the
     * content height and is pushed right, so 50x100 in 100x100 gives dst (50,0,100,100). Any other
     * bitmap fills the content width and sits on the bottom, so 200x100 gives dst (0,50,100,100),
     * before offsets.
     */
    private fun buildFitEnd(
        vHeight: Int,
        dHeight: Int,
        dWidth: Int,
        vWidth: Int,
        src: Rect,
        dst: Rect,
        image: LightImage
    ) {
        val vWidth2 = vWidth
        if (dWidth < dHeight) {
            val width = (dWidth * (vHeight / dHeight.toFloat())).toInt()
            src.left = 0
            src.top = 0
            src.right = dWidth
            src.bottom = dHeight
            dst.left = (image.startX + image.paddingLeft + (vWidth2 - width)).toInt()
            dst.top = (image.startY + image.paddingTop).toInt()
            dst.right = (image.startX + image.paddingLeft + (vWidth2 - width) + width).toInt()
            dst.bottom = (image.startY + image.measuredHeight - image.paddingBottom).toInt()
        } else {
            src.left = 0
            src.top = 0
            src.right = dWidth
            src.bottom = dHeight
            dst.left = (image.startX + image.paddingLeft).toInt()
            dst.top = (image.startY + image.paddingTop + vHeight - (dHeight * (vWidth2 / dWidth.toFloat())).toInt()).toInt()
            dst.right = (image.startX + image.paddingLeft + vWidth2).toInt()
            dst.bottom = (image.startY + image.measuredHeight - image.paddingBottom).toInt()
        }
    }

    /**
     * The drawable's callback is detached before the reference is dropped. finalUrl and resId
     * stay, so the next draw can take a network image from the cache again, while a resource image
     * needs initImageRes, which build runs, to load again.
     */
    override fun release() {
        imageDrawable?.setCallback(null)
        imageDrawable = null
        imageDrawableLoadState = LOAD_STATE_INIT
    }

    /**
     * Sets left, top, right and bottom to the box at startX, startY with the measured width and
     * height.
     */
    open fun setMargins(leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        left = startX
        top = startY
        right = startX + measuredWidth
        bottom = startY + measuredHeight
    }

    /**
     * Only records the URL; nothing is resolved or loaded until build runs initImageUrl.
     */
    open fun bindData(data: JSONObject) {
        this.originUrl = getUrlValue(data)
    }

    /**
     * Stores the callback that drawImageDrawable asks for a matrix when scaleType is MATRIX.
     */
    override fun setFrameCallback(callBack: IViewMatrix.IFrameCallBack) {
        callback = callBack
    }
}
