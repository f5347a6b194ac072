/*
 * Measures and draws one block of text, with optional drawables on each side, straight onto a
 * Canvas instead of through a platform View. The setters store style and size fields and return
 * this so calls can be chained. build() then creates the paint, limits the text width, works out
 * line spacing, applies colour spans, builds a StaticLayout and measures the box, in that order.
 * drawContent later places the text using padding and gravity, draws the drawables around it and
 * then draws the layout. build() must run before drawing, because layout and the measured size are
 * set only there.
 */
package com.youku.gaiax.module.render.light.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.Keep
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.Gravity
import tb.apu

@Keep
class LightText : LightView() {

    var text: CharSequence? = null
    var gravity = Gravity.START or Gravity.TOP
    var typeface: Typeface? = null
    /**
     * -1 means no alpha was set, so the paint keeps the alpha of textColor.
     */
    var textAlpha = -1f
    var textColor = 0
    var textSize = 0f
    var textPaintShader: Shader? = null
    /**
     * Zero or less turns the cap off; it is used only when width is not positive.
     */
    var maxWidth = 0f
    var spacingAdd = 0f
    var spacingMult = 1.0f
    /**
     * Zero keeps the font's own line spacing; any other value replaces spacingAdd during build.
     */
    var lineHeight = 0f
    var includePad = true
    var ellipsize: TextUtils.TruncateAt? = TextUtils.TruncateAt.END
    var maxLines = Int.MAX_VALUE
    var minLines = 0
    /**
     * Zero turns maxEms off; when positive, the width is estimated as textSize times the number of
     * characters.
     */
    var maxEms = 0
    var colorIndexs: List<ColorIndex>? = null

    /**
     * The following fields are derived state: build writes textPaint, textWidth and layout, and
     * every draw recomputes dx and dy.
     */
    var textPaint: TextPaint? = null
    var textWidth = 0f
    var dx = 0f
    var dy = 0f
    var leftDrawable: Drawable? = null
    var topDrawable: Drawable? = null
    var rightDrawable: Drawable? = null
    var bottomDrawable: Drawable? = null
    var drawablePadding = 0
    var layout: StaticLayout? = null

    fun setText(text: CharSequence): LightText {
        this.text = text
        return this
    }

    fun setGravity(gravity: Int): LightText {
        this.gravity = gravity
        return this
    }

    fun setTextTypeface(typeface: Typeface?): LightText {
        if (typeface != null) {
            this.typeface = typeface
        }
        return this
    }

    fun setColorIndexs(colorIndexs: List<ColorIndex>?): LightText {
        this.colorIndexs = colorIndexs
        return this
    }

    /**
     * Setting flags replaces the paint's whole flag set, so anti-aliasing from initTextPaint is
     * lost unless textDecoration includes it. The call does nothing before a paint exists, and a
     * later build creates a new paint without these flags.
     */
    fun setTextDecoration(textDecoration : Int?) {
        if (textDecoration == null) {
            return
        }
        if (textPaint == null) {
            return
        }
        textPaint?.flags = textDecoration
    }

    fun setTextColor(textColor: Int): LightText {
        this.textColor = textColor
        return this
    }

    fun setTextAlpha(alpha: Float): LightText {
        // Only values in (0, 1] are kept; 0 or anything above 1 is ignored. For example, 0.5 later
        // becomes paint alpha 127.
        if (alpha > 0 && alpha <= 1) {
            this.textAlpha = alpha
        }
        return this
    }

    fun setPadding(paddingLeft: Float, paddingTop: Float, paddingRight: Float, paddingBottom: Float): LightText {
        this.paddingLeft = paddingLeft
        this.paddingTop = paddingTop
        this.paddingRight = paddingRight
        this.paddingBottom = paddingBottom
        return this
    }

    fun setPadding(paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): LightText {
        this.paddingLeft = paddingLeft.toFloat()
        this.paddingTop = paddingTop.toFloat()
        this.paddingRight = paddingRight.toFloat()
        this.paddingBottom = paddingBottom.toFloat()
        return this
    }

    fun setCompoundDrawablePadding(drawablePadding : Int): LightText {
        this.drawablePadding = drawablePadding
        return this
    }

    fun setCompoundDrawables(leftDrawable : Drawable?, topDrawable : Drawable?, rightDrawable : Drawable?, bottomDrawable : Drawable?): LightText {
        this.leftDrawable = leftDrawable
        this.topDrawable = topDrawable
        this.rightDrawable = rightDrawable
        this.bottomDrawable = bottomDrawable
        // A drawable whose bounds are all zero gets bounds set to its intrinsic size so it has an
        // area to draw into; bounds that were already set are left as they are.
        leftDrawable?.let {
            if (it.bounds.left == 0
                && it.bounds.top == 0
                && it.bounds.right == 0
                && it.bounds.bottom == 0) {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
        }
        topDrawable?.let {
            if (it.bounds.left == 0
                && it.bounds.top == 0
                && it.bounds.right == 0
                && it.bounds.bottom == 0) {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
        }
        rightDrawable?.let {
            if (it.bounds.left == 0
                && it.bounds.top == 0
                && it.bounds.right == 0
                && it.bounds.bottom == 0) {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
        }
        bottomDrawable?.let {
            if (it.bounds.left == 0
                && it.bounds.top == 0
                && it.bounds.right == 0
                && it.bounds.bottom == 0) {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
        }
        return this
    }

    fun setBackgroundDrawable(drawable: Drawable?): LightText {
        backgroundDrawable = drawable
        return this
    }

    fun setTextSize(textSize: Int): LightText {
        // A negative size is ignored and the previous size stays.
        if (textSize >= 0) {
            this.textSize = textSize.toFloat()
        }
        return this
    }

    fun setWidth(width: Float): LightText {
        super.width = width
        return this
    }

    fun setMaxWidth(maxWidth: Int): LightText {
        this.maxWidth = maxWidth.toFloat()
        return this
    }

    fun setSpacingMult(spacingMult: Float): LightText {
        this.spacingMult = spacingMult
        return this
    }

    fun setSpacingAdd(spacingAdd: Float): LightText {
        this.spacingAdd = spacingAdd
        return this
    }

    fun setLineHeight(lineHeight: Float): LightText {
        this.lineHeight = lineHeight
        return this
    }

    fun setHeight2(height: Float) {
        super.height = height
    }

    fun setIncludePad(includePad: Boolean): LightText {
        this.includePad = includePad
        return this
    }

    fun setEllipsize(ellipsize: TextUtils.TruncateAt?): LightText {
        this.ellipsize = ellipsize
        return this
    }

    fun setMaxLines(maxLines: Int): LightText {
        this.maxLines = maxLines
        return this
    }

    fun setMinLines(minLines: Int): LightText {
        this.minLines = minLines
        return this
    }

    /**
     * Setting both limits to the same count fixes the line count: maxLines trims the layout and
     * minLines pads the measured height.
     */
    fun setLines(lines: Int): LightText {
        maxLines = lines
        minLines = maxLines
        return this
    }

    fun setMaxEms(maxEms: Int): LightText {
        this.maxEms = maxEms
        return this
    }

    /**
     * Empty or null text gives null, so no layout is built. The order matters: width and line
     * height need the paint; the layout needs the final width, spacing and spanned text; initSize
     * reads the layout height.
     */
    override fun build(): LightText? {
        if (TextUtils.isEmpty(text)) {
            return null
        }
        initTextPaint()
        initTextWidth()
        initLineHeight()
        initText()
        initStaticLayout()
        initSize()
        return this
    }

    /**
     * 没有指定 lineHeight, 使用默认值
     * 指定 lineHeight, 从头计算
     */
    private fun initLineHeight() {
        // getFontMetricsInt(null) returns the font's suggested line spacing in whole pixels. For
        // example, lineHeight 40 with spacing 33 sets spacingAdd to 7, replacing any value from
        // setSpacingAdd. Because lineHeight is truncated first, 33.5 against 33 counts as equal
        // and changes nothing.
        if (textPaint != null && lineHeight != 0f) {
            val fontMetricsInt = textPaint!!.getFontMetricsInt(null)
            if (lineHeight.toInt() != fontMetricsInt) {
                val h = lineHeight - fontMetricsInt
                spacingAdd = h
            }
        }
    }

    /**
     * init textWidth and firstCharWidth
     */
    fun initTextWidth() : Float {
        if (text == null || textPaint == null) return 0f
        var firstCharWidth = 0
        if (text!!.isNotEmpty()) {
            // Measures just the first character; this is only used in the scaling at the end of
            // the method.
            firstCharWidth = textPaint!!.measureText(text, 0, 1).toInt()
        }
        // With maxEms 5, textSize 20 and 8 characters, the width is 20 * 5 = 100. If there were
        // only 3 characters, it would be 60.
        textWidth = if (maxEms > 0) {
            val maxWidthChars = if (text!!.length < maxEms) text!!.length else maxEms
            textPaint!!.textSize * maxWidthChars
        } else {
            textPaint!!.measureText(text, 0, text!!.length)
        }

        // An explicit width limits the text to the space left inside the padding and the side
        // drawables. For example, width 200, padding 10 and 10, and a 24 px left drawable with
        // padding 4 leave at most 152.
        if (width > 0) {
            var maxWidth = width.toFloat() - paddingLeft - paddingRight
            if (leftDrawable != null) {
                maxWidth -= leftDrawable!!.intrinsicWidth + drawablePadding
            }
            if (rightDrawable != null) {
                maxWidth -= rightDrawable!!.intrinsicWidth + drawablePadding
            }
            if (textWidth > maxWidth) {
                textWidth = maxWidth
            }
        } else if (this.maxWidth > 0) {
            var maxWidth = this.maxWidth - paddingLeft - paddingRight
            if (leftDrawable != null) {
                maxWidth -= leftDrawable!!.intrinsicWidth + drawablePadding
            }
            if (rightDrawable != null) {
                maxWidth -= rightDrawable!!.intrinsicWidth + drawablePadding
            }
            if (textWidth >= maxWidth) {
                textWidth = maxWidth
            }
        }

        // Side drawables or padding wider than the box can make the remaining width negative, so
        // it is raised to zero.
        if (textWidth < 0) {
            textWidth = 0f
        }
        if (textWidth == 1f) {
            text = ""
            textWidth = 0f
        }

        if (textWidth != 0f && firstCharWidth != 0) {
            textWidth = textWidth / firstCharWidth.toFloat() * firstCharWidth
        }
        return textWidth
    }

    /**
     * init text
     */
    private fun initText() {
        text = if (null != text) {
            // Runs after the width is measured, so the width comes from the plain text and not
            // from the spanned result.
            TextUtil.getSpanText(text!!, colorIndexs)
        } else
            null
    }

    /**
     * init textPaint
     */
    fun initTextPaint(): TextPaint? {
        // A new paint is made on every call, so paint changes made earlier through
        // setTextDecoration are dropped.
        val textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.color = textColor
        if (textAlpha > 0) {
            textPaint.alpha = (255 * textAlpha).toInt()
        }
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = textSize
        textPaint.typeface = typeface

        textPaint.shader = textPaintShader
        this.textPaint = textPaint
        return this.textPaint
    }

    /**
     * Without an explicit width, the width is the text width plus padding plus each side drawable
     * and its padding. The height is the larger of the layout height and the side drawable
     * heights, plus padding, plus the height of top and bottom drawables.
     */
    override fun initSize() {
        // init width
        if (width > 0) {
            measuredWidth = width
        } else {
            measuredWidth = textWidth + paddingLeft + paddingRight
            if (leftDrawable != null) {
                measuredWidth += leftDrawable!!.intrinsicWidth + drawablePadding
            }
            if (rightDrawable != null) {
                measuredWidth += rightDrawable!!.intrinsicWidth + drawablePadding
            }
        }

        // init height
        if (height > 0) {
            measuredHeight = height
        } else {
            // If there is no layout, measuredHeight keeps its earlier value and only the top and
            // bottom drawables are added to it.
            if (layout != null) {
                var layoutHeight: Int = layout!!.height
                if (leftDrawable != null) {
                    layoutHeight = leftDrawable!!.intrinsicHeight.coerceAtLeast(layoutHeight)
                }
                if (rightDrawable != null) {
                    layoutHeight = rightDrawable!!.intrinsicHeight.coerceAtLeast(layoutHeight)
                }
                // Missing lines are filled with the computed line height. For example, a 2-line
                // layout with minLines 3 and a line height of 40 gets 40 added.
                if (minLines > 0 && layout!!.lineCount < minLines) {
                    layoutHeight = layoutHeight + (minLines - layout!!.lineCount) * getLineHeight()
                }
                measuredHeight = (paddingTop + paddingBottom + layoutHeight).toFloat()
            }
            if (topDrawable != null) {
                measuredHeight += topDrawable!!.intrinsicHeight + drawablePadding
            }
            if (bottomDrawable != null) {
                measuredHeight += bottomDrawable!!.intrinsicHeight + drawablePadding
            }
        }
        // The measured size is written back to width and height before the parent class's initSize
        // runs.
        width = measuredWidth.toFloat()
        height = measuredHeight
        super.initSize()
    }

    private fun initStaticLayout() {
        if (textPaint != null && text != null) {
            // From API 23, the builder applies maxLines and ellipsize itself. The older
            // constructor takes neither, so the text is first passed through TextUtil.subTextLines
            // with maxLines.
            layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val builder = StaticLayout.Builder.obtain(text!!, 0, text!!.length, textPaint!!, textWidth.toInt())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(spacingAdd, spacingMult)
                    .setIncludePad(includePad)
                    .setEllipsize(ellipsize)
                    .setMaxLines(maxLines)
                builder.build()
            } else {
                var text = TextUtil.subTextLines(text!!, textPaint!!, textWidth.toInt(), maxLines)
                StaticLayout(
                    text,
                    textPaint!!,
                    textWidth.toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    spacingMult,
                    spacingAdd,
                    includePad
                )
            }
        }
    }

    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)
        drawText(canvas)
    }

    private fun drawText(canvas: Canvas) {
        // save and restore keep the translation local, so later drawing on the same canvas is not
        // moved.
        canvas.save()
        dx = startX + paddingLeft
        dy = startY + paddingTop
        // Gravity must be applied before drawDrawables, because that method draws from dx and dy
        // and then moves them past the left and top drawables; the layout is drawn at the moved
        // point.
        processDxDyByGravity()
        drawDrawables(canvas)
        canvas.translate(dx, dy)
        layout?.draw(canvas)
        canvas.restore()
    }

    private fun processDxDyByGravity() {
        if (layout == null) {
            return
        }
        // Gravity is matched with equality, so combined values such as the default START or TOP
        // match none of these branches, and the text stays at the padded start point.
        if (gravity == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER) {
            // 整体横向居中
            var widthLayout = layout!!.width
            if (leftDrawable != null) {
                widthLayout += leftDrawable!!.intrinsicWidth + drawablePadding
            }
            if (rightDrawable != null) {
                widthLayout += rightDrawable!!.intrinsicWidth + drawablePadding
            }
            // dx already includes paddingLeft. Half of the spare width inside the padding is added on
            // top of it.
            if (widthLayout < measuredWidth - paddingLeft - paddingRight) dx += (measuredWidth - paddingLeft - paddingRight - widthLayout) / 2
        }

        if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
            // 整体竖直居中
            var heightLayout = layout!!.height
            if (topDrawable != null) {
                heightLayout += topDrawable!!.intrinsicHeight + drawablePadding
            }
            if (bottomDrawable != null) {
                heightLayout += bottomDrawable!!.intrinsicHeight + drawablePadding
            }
            if (heightLayout < measuredHeight - paddingTop - paddingBottom) dy += (measuredHeight - paddingTop - paddingBottom - heightLayout) / 2
        }

        if (gravity == Gravity.LEFT || gravity == Gravity.START) {
            // 整体居左
            var widthLayout = 0
            if (leftDrawable != null) {
                widthLayout += leftDrawable!!.intrinsicWidth + drawablePadding
            }
            if (widthLayout < measuredWidth - paddingLeft - paddingRight) dx += widthLayout
        }

        if (gravity == Gravity.RIGHT || gravity == Gravity.END) {
            // 整体居右
            var widthLayout = layout!!.width
            if (leftDrawable != null) {
                widthLayout += leftDrawable!!.intrinsicWidth + drawablePadding
            }
            if (rightDrawable != null) {
                widthLayout += rightDrawable!!.intrinsicWidth + drawablePadding
            }
            // For example, measuredWidth 300, padding 10 and 10, and a 200 px layout with no
            // drawables add 80 to dx.
            if (widthLayout < measuredWidth - paddingLeft - paddingRight) dx += measuredWidth - paddingLeft - paddingRight - widthLayout
        }
    }

    private fun drawDrawables(canvas: Canvas) {
        if (layout == null) {
            return
        }
        if (leftDrawable != null) {
            // Side drawables are centred vertically over the whole measured height, starting from
            // startY, whatever the gravity is.
            val drawableTop: Float = (startY + ((measuredHeight - leftDrawable!!.intrinsicHeight) / 2)).toFloat()
            canvas.save()
            canvas.translate(dx, drawableTop)
            leftDrawable!!.draw(canvas)
            canvas.restore()
            // Moves the text start past the left drawable, so the layout and the right drawable
            // are placed after it.
            dx += leftDrawable!!.intrinsicWidth + drawablePadding
        }
        if (topDrawable != null) {
            var dxTemp = dx
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                // Top and bottom drawables are centred over the layout width only for vertical or
                // full centre gravity; otherwise they line up with the text's left edge.
                dxTemp += ((layout!!.width - topDrawable!!.intrinsicWidth) / 2)
            }
            canvas.save()
            canvas.translate(dxTemp, dy)
            topDrawable!!.draw(canvas)
            canvas.restore()
            // Moves the text down below the top drawable; the bottom drawable's position is then
            // taken from this new dy.
            dy += topDrawable!!.intrinsicHeight + drawablePadding
        }
        if (rightDrawable != null) {
            val drawableTop: Float = (startY + ((measuredHeight - rightDrawable!!.intrinsicHeight) / 2)).toFloat()
            canvas.save()
            // The right drawable sits one drawablePadding after the layout's right edge.
            canvas.translate(dx + layout!!.width + drawablePadding, drawableTop)
            rightDrawable!!.draw(canvas)
            canvas.restore()
        }
        if (bottomDrawable != null) {
            var dxTemp: Float = dx
            val dyTemp: Float = dy + layout!!.height + drawablePadding
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                dxTemp += ((layout!!.width - bottomDrawable!!.intrinsicWidth) / 2).toFloat()
            }
            canvas.save()
            canvas.translate(dxTemp, dyTemp)
            bottomDrawable!!.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Creates the paint if none exists. Takes the font descent and subtracts half the ink height
     * minus the ink bottom. For example, descent 5 with bounds of height 20 and bottom 4 gives 5 -
     * (10 - 4) = -1.
     */
    fun getCenterInnerPadding(): Int {
        if (text == null) return 0
        if (textPaint == null) initTextPaint()
        if (text != null && textPaint != null) {
            val rect = Rect()
            textPaint!!.getTextBounds(text.toString(), 0, text!!.length, rect)
            return ((textPaint!!.fontMetrics.descent - (rect.height() / 2 - rect.bottom)).toInt())
        }
        return 0
    }

    fun getBottomInnerPadding(): Int {
        if (text == null) {
            return 0
        }
        if (textPaint == null) {
            initTextPaint()
        }
        if (text != null && textPaint != null) {
            val rect = Rect()
            textPaint!!.getTextBounds(text.toString(), 0, text!!.length, rect)
            // Gives the gap between the lowest ink of the text and the font's descent line, as a
            // whole number of pixels.
            return ((textPaint!!.fontMetrics.descent - rect.bottom).toInt())
        }
        return 0
    }

    /**
     * May build a new paint from the current fields, replacing any paint that was changed since
     * build.
     */
    fun getDescent(): Int {
        if (textPaint == null) {
            initTextPaint()
        }
        return if (textPaint != null) textPaint!!.fontMetrics.descent.toInt() else 0
    }

    /**
     * Only the left and top margins are used. right and bottom come from the measured size, so
     * this should be called after build.
     */
    fun setMargins(leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        left = leftMargin.toFloat()
        top = topMargin.toFloat()
        right = left + measuredWidth
        bottom = top + measuredHeight
    }

    /**
     * Multiplies the font's line spacing by spacingMult and adds spacingAdd, then passes the
     * result to apu.a to get an Int. initSize uses this for the lines added by minLines.
     */
    private fun getLineHeight(): Int {
        if (textPaint != null) {
            val fontMetrics = textPaint!!.getFontMetricsInt(null)
            return apu.a(fontMetrics * spacingMult + spacingAdd)
        }
        return 0
    }

    override fun release() {
    }

    companion object {
        /**
         * Returns a new instance on every call; nothing is reused.
         */
        fun obtain(): LightText {
            return LightText()
        }
    }

}
