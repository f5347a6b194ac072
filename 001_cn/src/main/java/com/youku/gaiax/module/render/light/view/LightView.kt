/*
 * Draws one lightweight element onto a Canvas and answers tap tests for it, without being an
 * Android View. Callers set position, size, padding, colors and radii, call build() so initSize
 * fills the measured size, edges and bounds, and only then call draw or the hit tests. draw runs
 * fixed steps: background color, background drawable, content, decoration, then corner clearing.
 * Subclasses override the empty steps. Corner paths and the clearing paint are made lazily and
 * rebuilt on every draw from the current radii.
 */
package com.youku.gaiax.module.render.light.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.Keep
import android.view.View
import com.youku.gaiax.module.render.light.IDrawListener
import com.youku.gaiax.module.render.light.ILightView
import com.youku.gaiax.module.render.light.LightTemplate
import kotlin.math.min

@Keep
abstract class LightView : ILightView {

    /* 圆角裁剪用的画笔(CLEAR模式) */
    var roundPaint: Paint? = null

    /* 用于测量View大小 */
    var measuredHeight = 0f
    /**
     * Copied from width and height in initSize. Corner paths and both bounds rects read these, so
     * they stay 0 until build() runs.
     */
    var measuredWidth = 0f

    var width = 0f // view width
    var height = 0f // view height
    var startX = 0f // 左起坐标位置
    var startY = 0f // 上起坐标位置
    var host: LightTemplate? = null // 宿主模版引用
    var offsetX = 0f // x偏移位置
    var offsetY = 0f // y偏移位置

    //内边距
    var paddingLeft = 0f
    var paddingRight = 0f
    var paddingTop = 0f
    var paddingBottom = 0f

    var id: String? = null
    var idPath: String? = null
    var alpha: Float? = null
    var backgroundColor: Int? = null //背景颜色
    /**
     * Raw radii from setCorner. At draw time each is capped at min(width, height), and a radius of
     * 0 or less skips its corner.
     */
    var topLeftRadius = 0f
    var topRightRadius = 0f
    var bottomLeftRadius = 0f
    var bottomRightRadius = 0f
    /**
     * Each path stays null until its corner first gets a positive radius. After that it is reset
     * and rebuilt on every draw.
     */
    var topLeftPath: Path? = null
    var topRightPath: Path? = null
    var bottomLeftPath: Path? = null
    var bottomRightPath: Path? = null

    //绘制区域
    var innerContentBounds: RectF? = null
    var outContentBounds: RectF? = null
    /**
     * Set only by setCorner. A parent group reads it to decide whether a child at its origin needs
     * its own layer.
     */
    var isDrawCorner = false

    var backgroundDrawable: Drawable? = null
    var visibility: Int = View.VISIBLE

    //事件
    var onClickListener: View.OnClickListener? = null
    var onLongClickListener: View.OnLongClickListener? = null
    var drawListener: IDrawListener? = null

    /**
     * Absolute edges filled by initSize and read only by the hit tests. They do not include
     * offsetX or offsetY.
     */
    protected var left = 0f
    protected var right = 0f
    protected var top = 0f
    protected var bottom = 0f

    /**
     * Corner clearing comes after content and decoration so it erases whatever those steps drew in
     * the corner wedges. The listener brackets the whole sequence.
     */
    override fun draw(canvas: Canvas) {
        if (visibility != View.VISIBLE) return
        drawListener?.onDrawBefore(canvas)
        prepareDraw(canvas)
        drawBackground(canvas)
        drawContent(canvas)
        drawDecoration(canvas)
        drawCorner(canvas)
        completeDraw(canvas)
        drawListener?.onDrawAfter(canvas)
    }

    override fun release() {

    }

    open fun prepareDraw(canvas: Canvas) {}

    open fun completeDraw(canvas: Canvas) {}

    /**
     * The color goes first, so an opaque drawable fully covers it.
     */
    open fun drawBackground(canvas: Canvas) {
        drawableBackgroundColor(canvas)
        drawableDrawable(canvas)
    }

    /**
     * 在背景颜色之后绘制背景drawable
     */
    open fun drawableDrawable(canvas: Canvas) {
        // If build() was never called, the bounds stay null and the drawable is drawn with
        // whatever bounds it already had.
        backgroundDrawable?.let {
            outContentBounds?.let { outRectF ->
                it.setBounds(outRectF.left.toInt(), outRectF.top.toInt(), outRectF.right.toInt(), outRectF.bottom.toInt())
            }
            it.draw(canvas)
        }
    }

    /**
     * 绘制背景颜色
     */
    open fun drawableBackgroundColor(canvas: Canvas) {
        // A fresh ColorDrawable is made on each draw. A new drawable starts with empty bounds, so
        // nothing is drawn until outContentBounds exists.
        backgroundColor?.let {
            val colorDrawable = ColorDrawable(it)

            outContentBounds?.let { outRectF ->
                colorDrawable.setBounds(outRectF.left.toInt(), outRectF.top.toInt(), outRectF.right.toInt(), outRectF.bottom.toInt())
            }
            colorDrawable.draw(canvas)
        }
    }

    open fun drawDecoration(canvas: Canvas) {}

    open fun drawContent(canvas: Canvas) {}

    /**
     * Paths are rebuilt before drawing, so radius changes take effect on the next draw. With no
     * positive radius, roundPaint stays null and nothing is drawn.
     */
    open fun drawCorner(canvas: Canvas) {
        initCornerPath()
        roundPaint?.let { paint ->
            topLeftPath?.let {
                canvas.drawPath(it, paint)
            }
            topRightPath?.let {
                canvas.drawPath(it, paint)
            }
            bottomLeftPath?.let {
                canvas.drawPath(it, paint)
            }
            bottomRightPath?.let {
                canvas.drawPath(it, paint)
            }
        }
    }

    /**
     * CLEAR mode makes every painted pixel transparent, so filling a corner wedge erases it. That
     * gives a rounded corner when drawn into a saved layer.
     */
    private fun initCornerPaint() {
        if (roundPaint == null) {
            roundPaint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
    }

    private fun initCornerPath() {
        // Caps each radius at the shorter side. Example: width 100, height 40, radius 60 gives 40.
        val min = min(width, height)
        // Resetting first means a corner whose radius dropped to 0 keeps an empty path and clears
        // nothing.
        topLeftPath?.reset()
        topRightPath?.reset()
        bottomLeftPath?.reset()
        bottomRightPath?.reset()
        // 设置左上角的圆弧
        var topLeftCornerRadius = topLeftRadius
        if (topLeftCornerRadius > min) {
            topLeftCornerRadius = min
        }
        if (topLeftCornerRadius > 0) {
            initCornerTopLeftPath()
            initCornerPaint()
            topLeftPath?.let {
                it.reset()
                // Traces the wedge outside the arc. With radius 8 at the origin it runs (0,8),
                // (0,0), (8,0), then arcs back to (0,8) around the center (8,8).
                it.moveTo(startX, startY + topLeftCornerRadius)
                it.lineTo(startX, startY)
                it.lineTo(startX + topLeftCornerRadius, startY)
                it.arcTo(RectF(startX, startY, startX + topLeftCornerRadius * 2, startY + topLeftCornerRadius * 2), -90f, -90f)
                it.close()
            }
        }

        // 右上角
        var topRightCornerRadius = topRightRadius
        if (topRightCornerRadius > min) {
            topRightCornerRadius = min
        }
        if (topRightCornerRadius > 0) {
            initCornerTopRightPath()
            initCornerPaint()
            topRightPath?.let {
                it.reset()
                // The right corners use measuredWidth, but the cap uses width. The two match only
                // after initSize has run.
                it.moveTo(startX + measuredWidth - topRightCornerRadius, startY)
                it.lineTo(startX + measuredWidth, startY)
                it.lineTo(startX + measuredWidth, startY + topRightCornerRadius)
                it.arcTo(RectF(startX + measuredWidth - topRightCornerRadius * 2, startY, startX + measuredWidth, startY + topRightCornerRadius * 2), 0f, -90f)
                it.close()
            }
        }

        // 左下角
        var bottomLeftCornerRadius = bottomLeftRadius
        if (bottomLeftCornerRadius > min) {
            bottomLeftCornerRadius = min
        }
        if (bottomLeftCornerRadius > 0) {
            initCornerBottomLeftPath()
            initCornerPaint()
            bottomLeftPath?.let {
                it.reset()
                it.moveTo(startX, startY + measuredHeight - bottomLeftCornerRadius)
                it.lineTo(startX, startY + measuredHeight)
                it.lineTo(startX + bottomLeftCornerRadius, startY + measuredHeight)
                it.arcTo(RectF(startX, startY + measuredHeight - bottomLeftCornerRadius * 2, startX + bottomLeftCornerRadius * 2, startY + measuredHeight), 90f, 90f)
                it.close()
            }
        }

        // 右下角
        val bottomRightCornerRadius = if (bottomRightRadius > min) {
            min
        } else {
            bottomRightRadius
        }
        if (bottomRightCornerRadius > 0) {
            initCornerBottomRightPath()
            initCornerPaint()
            bottomRightPath?.let {
                it.reset()
                it.moveTo(startX + measuredWidth - bottomRightCornerRadius, startY + measuredHeight)
                it.lineTo(startX + measuredWidth, startY + measuredHeight)
                it.lineTo(startX + measuredWidth, startY + measuredHeight - bottomRightCornerRadius)
                // The arc starts at 0 degrees, the right edge of the oval, and sweeps 90 degrees
                // clockwise to its bottom point, closing the wedge at the bottom-right.
                it.arcTo(RectF(startX + measuredWidth - bottomRightCornerRadius * 2, startY + measuredHeight - bottomRightCornerRadius * 2, startX + measuredWidth, startY + measuredHeight), 0f, 90f)
                it.close()
            }
        }
    }

    private fun initCornerBottomRightPath() {
        if (bottomRightPath == null) {
            bottomRightPath = Path()
        }
    }

    private fun initCornerTopRightPath() {
        if (topRightPath == null) {
            topRightPath = Path()
        }
    }

    private fun initCornerBottomLeftPath() {
        if (bottomLeftPath == null) {
            bottomLeftPath = Path()
        }
    }

    private fun initCornerTopLeftPath() {
        if (topLeftPath == null) {
            topLeftPath = Path()
        }
    }

    /**
     * Only stores the radii and raises the flag. Paths are built on the next draw.
     */
    fun setCorner(topLeftCornerRadius: Float, topRightCornerRadius: Float, bottomLeftCornerRadius: Float, bottomRightCornerRadius: Float) {
        this.topLeftRadius = topLeftCornerRadius
        this.topRightRadius = topRightCornerRadius
        this.bottomLeftRadius = bottomLeftCornerRadius
        this.bottomRightRadius = bottomRightCornerRadius
        isDrawCorner = true
    }

    /**
     * Must run after size, position and padding are set and before drawing or hit tests. Otherwise
     * the bounds are null and the edges are zero.
     */
    open fun build(): LightView? {
        initSize()
        return this
    }

    open fun initSize() {
        measuredWidth = width
        measuredHeight = height
        left = startX
        top = startY

        right = left + measuredWidth
        bottom = top + measuredHeight

        outContentBounds = createOutDrawableBounds()
        innerContentBounds = createInnerDrawableBounds()
    }

    private fun createOutDrawableBounds(): RectF {
        val rectF = RectF()
        rectF.left = startX
        rectF.top = startY
        rectF.right = rectF.left + measuredWidth
        rectF.bottom = rectF.top + measuredHeight
        return rectF
    }

    /**
     * Shrinks the outer rect by the padding. Example: startX 10, width 100, paddingLeft 4,
     * paddingRight 6 gives left 14 and right 104.
     */
    private fun createInnerDrawableBounds(): RectF {
        val rectF = RectF()
        rectF.left = startX
        rectF.left += paddingLeft
        rectF.top = startY
        rectF.top += paddingTop
        rectF.right = startX + measuredWidth
        rectF.right -= paddingRight
        rectF.bottom = startY + measuredHeight
        rectF.bottom -= paddingBottom
        return rectF
    }

    /**
     * A hit needs a listener, so this returns true only when one exists. The listener receives
     * null as its View.
     */
    override fun onClick(dX: Float, dY: Float): Boolean {
        return if (hitClick(dX, dY)) {
            onClickListener?.onClick(null)
            true
        } else {
            false
        }
    }

    override fun onLongClick(dX: Float, dY: Float): Boolean {
        return if (hitLongClick(dX, dY)) {
            onLongClickListener?.onLongClick(null)
            true
        } else {
            false
        }
    }

    /**
     * The ranges are closed, so taps on the edges count. Coordinates must be in the same space as
     * startX and startY.
     */
    override fun hitClick(dX: Float, dY: Float): Boolean {
        onClickListener ?: return false
        return dX in left..right && dY in top..bottom
    }

    override fun hitLongClick(dX: Float, dY: Float): Boolean {
        onLongClickListener ?: return false
        return dX in left..right && dY in top..bottom
    }
}
