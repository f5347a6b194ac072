/* Stand-in for the Stretch flexbox layout engine (app.visly.stretch, a native library that can't
 * be had): a node tree whose layout puts each node at its fixed size, or its parent's width, and
 * stacks children in a row or a column. e is a width/height pair, b a computed layout. */
package app.visly.stretch

/** A Stretch dimension: b auto, c points, e a fraction of the parent. */
sealed class a {
    object b : a()
    class c(val points: Float) : a()
    class e(val percent: Float) : a()
}

class e<T>(private var width: T?, private var height: T?) {
    fun a(): T? = width
    fun b(): T? = height
    fun a(value: T?) { width = value }
    fun b(value: T?) { height = value }
    override fun toString() = "Size($width, $height)"
}

/** Computed layout: x = b(), y = c(), width = d(), height = e(), children = f(), id = g(), idPath = h(). */
class b(private val x: Float, private val y: Float, private val width: Float, private val height: Float,
        private val children: List<b>, private val id: String, private val idPath: String) {
    fun b(): Float = x
    fun c(): Float = y
    fun d(): Float = width
    fun e(): Float = height
    fun f(): List<b> = children
    fun g(): String = id
    fun h(): String = idPath
}

/** A node's style: fixed width and height in pixels (null: not fixed), and the main axis. */
class Style(val width: Float? = null, val height: Float? = null, val isRow: Boolean = false)

class Node(val id: String, val idPath: String, var style: Style, val children: MutableList<Node>) {
    fun addChild(child: Node) {
        children.add(child)
    }

    /** Drops the children; the native engine frees the node's memory here. */
    fun free() {
        children.clear()
    }

    fun computeLayout(viewPort: e<Float>): b = layout(0f, 0f, style.width ?: viewPort.a() ?: 0f)

    private fun layout(x: Float, y: Float, parentWidth: Float): b {
        val width = style.width ?: parentWidth
        var offset = 0f
        var cross = 0f
        val childLayouts = children.map { child ->
            val childLayout = if (style.isRow) child.layout(offset, 0f, child.style.width ?: 0f) else child.layout(0f, offset, width)
            offset += if (style.isRow) childLayout.d() else childLayout.e()
            cross = maxOf(cross, if (style.isRow) childLayout.e() else childLayout.d())
            childLayout
        }
        val height = style.height ?: if (style.isRow) cross else offset
        return b(x, y, width, height, childLayouts, id, idPath)
    }
}
