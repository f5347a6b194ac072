/* Stand-ins for the GaiaX render core's native view helpers (com.youku.gaiax.module.render.view):
 * the css setters for text views, borders and containers, the layout params a laid-out node gives
 * a view, and the page lifecycle of containers. */
package com.youku.gaiax.module.render.view

import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.AbsoluteLayout
import android.widget.TextView
import app.visly.stretch.b
import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.style.Padding
import com.youku.gaiax.module.layout.GViewData

fun isImageView(view: View): Boolean = view is android.widget.ImageView

fun isTextView(view: View): Boolean = view is TextView

fun setTextAlign(view: View, gravity: Int) {
    (view as? TextView)?.gravity = gravity
}

fun setTextDecoration(view: View, flags: Int?) {
    (view as? TextView)?.let { it.paintFlags = (it.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG or Paint.UNDERLINE_TEXT_FLAG).inv()) or (flags ?: 0) }
}

fun setTextFontFamily(view: View, typeface: Typeface) {
    (view as? TextView)?.typeface = typeface
}

fun setTextFontSize(view: View, size: Float) {
    (view as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
}

fun setTextLineHeight(view: View, lineHeight: Float) {
    (view as? TextView)?.let { it.setLineSpacing(lineHeight - it.paint.fontSpacing, 1f) }
}

fun setTextLines(view: View, lines: Int) {
    (view as? TextView)?.maxLines = if (lines <= 0) Int.MAX_VALUE else lines
}

fun setTextOverFlow(view: View, truncateAt: TextUtils.TruncateAt?) {
    (view as? TextView)?.ellipsize = truncateAt
}

fun setBorderRadius(view: View, radius: Float) {
    if (radius <= 0f) return
    view.clipToOutline = true
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
    }
}

fun setBorderRadiusWithWidthColor(view: View, color: Int, width: Float, radius: Float) {
    val drawable = (view.background as? GradientDrawable) ?: GradientDrawable().also { view.background = it }
    drawable.cornerRadius = radius
    drawable.setStroke(width.toInt(), color)
}

private fun RecyclerView.spacing(decoration: RecyclerView.ItemDecoration) {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
    addItemDecoration(decoration)
}

private class Spacing(private val first: Int, private val last: Int, private val between: Int, private val horizontal: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        val start = if (position == 0) first else between
        val end = if (position == count - 1) last else 0
        if (horizontal) outRect.set(start, 0, end, 0) else outRect.set(0, start, 0, end)
    }
}

fun setScrollContainerDirection(view: View, orientation: Int, layout: b?) {
    (view as? RecyclerView)?.layoutManager = LinearLayoutManager(view.context, orientation, false)
}

fun setGridContainerDirection(view: View, orientation: Int, column: Int, layout: b?) {
    (view as? RecyclerView)?.layoutManager = GridLayoutManager(view.context, column, orientation, false)
}

fun setHorizontalScrollContainerLineSpacing(view: View, left: Int, right: Int, lineSpacing: Int) {
    (view as? RecyclerView)?.spacing(Spacing(left, right, lineSpacing, true))
}

fun setHorizontalScrollContainerLineSpacing(view: View, lineSpacing: Int) {
    (view as? RecyclerView)?.spacing(Spacing(0, 0, lineSpacing, true))
}

fun setVerticalScrollContainerLineSpacing(view: View, lineSpacing: Int) {
    (view as? RecyclerView)?.spacing(Spacing(0, 0, lineSpacing, false))
}

fun setGridContainerLineSpacing(view: View, edgeInsets: Padding<Int, Int, Int, Int>, lineSpacing: Int) {
    view.setPadding(edgeInsets.left, edgeInsets.top, edgeInsets.right, edgeInsets.bottom)
    (view as? RecyclerView)?.spacing(Spacing(0, 0, lineSpacing, false))
}

fun setScrollContainerPadding(view: View, edgeInsets: Padding<Int, Int, Int, Int>) {
    view.setPadding(edgeInsets.left, edgeInsets.top, edgeInsets.right, edgeInsets.bottom)
    (view as? ViewGroup)?.clipToPadding = false
}

object ViewLayoutParamsUtils {
    /** Absolute params at the node's laid-out place, shifted by the merge offset. */
    fun createLayoutParams(viewData: GViewData, mergeX: Float = 0f, mergeY: Float = 0f): ViewGroup.LayoutParams {
        val layout = viewData.nodeData?.layout
        return AbsoluteLayout.LayoutParams(layout?.d()?.toInt() ?: 0, layout?.e()?.toInt() ?: 0,
            ((layout?.b() ?: 0f) + mergeX).toInt(), ((layout?.c() ?: 0f) + mergeY).toInt())
    }

    fun updateLayoutParams(view: View, layout: b, mergeX: Float, mergeY: Float) {
        val params = view.layoutParams as? AbsoluteLayout.LayoutParams
        if (params == null) {
            view.layoutParams = AbsoluteLayout.LayoutParams(layout.d().toInt(), layout.e().toInt(), (layout.b() + mergeX).toInt(), (layout.c() + mergeY).toInt())
            return
        }
        params.width = layout.d().toInt()
        params.height = layout.e().toInt()
        params.x = (layout.b() + mergeX).toInt()
        params.y = (layout.c() + mergeY).toInt()
        view.layoutParams = params
    }
}

object GContainerHelper {
    /** Tells the host's item callbacks that a page with these containers shows again. */
    fun notifyOnPageVisible(context: GContext) {
        context.containers()?.forEach { it.adapter?.notifyDataSetChanged() }
    }

    fun notifyOnPageInvisible(context: GContext) {}
}
