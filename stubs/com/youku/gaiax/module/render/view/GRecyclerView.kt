/* Stand-ins for the GaiaX render core's scroll and grid containers (com.youku.gaiax.module.
 * render.view): a RecyclerView whose items are nested templates that the host binds through
 * EnvProvider.bindContainerItemView, and the touch handling of a horizontal one. */
package com.youku.gaiax.module.render.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import app.visly.stretch.b
import app.visly.stretch.e
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.api.context.IContextScrollDataDiffCallBack
import com.youku.gaiax.env.EnvProvider
import com.youku.gaiax.module.data.template.GBinding
import com.youku.gaiax.module.layout.GViewDetailData
import java.util.concurrent.CopyOnWriteArrayList

open class GRecyclerView(context: Context) : RecyclerView(context)

class GRecyclerAdapter(private val recyclerView: RecyclerView) : RecyclerView.Adapter<GRecyclerAdapter.ItemHolder>() {
    class ItemHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    var srcData: JSONObject? = null
    var containerLayout: b? = null
    var containerId: String? = null
    var containerBinding: GBinding.ValueBinding? = null
    var context: GContext? = null
    var templateItems: CopyOnWriteArrayList<Pair<String, GViewDetailData>> = CopyOnWriteArrayList()
    var templateBiz: String? = null
    var dataCallBack: IContextScrollDataDiffCallBack? = null
    private var lastWidth = -1f

    var containerData: JSONArray = JSONArray()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** True once the container's width changes, so that the items are laid out anew. */
    fun isNeedForceRefresh(width: Float): Boolean {
        val changed = lastWidth >= 0f && lastWidth != width
        lastWidth = width
        return changed
    }

    override fun getItemCount(): Int = containerData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val gContext = context ?: return
        val params = gContext.params ?: return
        val item = templateItems.firstOrNull() ?: return
        val itemData = containerData.getJSONObject(position) ?: return
        val width = containerLayout?.d() ?: recyclerView.width.toFloat()
        EnvProvider.instance.bindContainerItemView(holder.container, position, position, templateBiz ?: "", item.first, itemData,
            params, e(width, null), item.second)
    }
}

/** Keeps a horizontal list's drags from being taken by a vertical parent. */
class GRecyclerViewHorizontalTouchManager(private val recyclerView: RecyclerView) {
    fun delegateHorizontalTouch() {
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN) rv.parent?.requestDisallowInterceptTouchEvent(true)
                return false
            }
        })
    }
}
