/*
 * Holds the state of one node in a rendered view tree: soft references to its Android view,
 * box-layout view and light view, its layout node and display data, and its child nodes. The id
 * lookups walk this tree from the receiver. Events are wired in two steps: addDBEventParams and
 * addJsClickEventParams record what to send, then initViewEventListener or
 * initLightViewEventListener installs a single shared listener. On a click or long press, that
 * listener picks the matching JS and data events and sends them in an order set by the JS options.
 * release() clears every field, clears the view's link to view data, and recurses into the
 * children before emptying the list.
 */
package com.youku.gaiax.module.layout

import android.animation.AnimatorSet
import android.os.Build
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.bind.IViewData
import com.youku.gaiax.api.context.IContextEvent
import com.youku.gaiax.api.data.EventParams
import com.youku.gaiax.api.data.TrackParams
import com.youku.gaiax.common.utils.Log
import com.youku.gaiax.module.data.template.GLayer
import com.youku.gaiax.module.data.template.style.GStyleBoxShadow
import com.youku.gaiax.module.js.JSDelegate
import com.youku.gaiax.module.render.light.view.LightView
import com.youku.gaiax.module.render.utils.ViewDataUtils
import com.youku.gaiax.module.utils.ConfigUtils
import com.youku.gaiax.module.utils.UiExecutor
import java.lang.ref.SoftReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class GViewData : IViewData {
    /**
     * ContainerView 专用
     */
    var containerWidth: Float? = null
    var containerHeight: Float? = null
    var containerLines: Int? = null

    /**
     * 属性动画引用
     */
    var propAnimatorSet: AnimatorSet? = null

    /**
     * 标识当前View绑定的JS事件、DB事件
     */
    var jsEvents: MutableSet<EventParams>? = null
    /**
     * Holds at most one entry, because addDBEventParams clears the set before adding.
     */
    var dbEvents: MutableSet<EventParams>? = null
    var trackParams: TrackParams? = null

    var isAnimating = false

    /**
     * 在整个View树中，当前View的IdPath，由父节点的IdPath与当前层级的id以"@"拼接而成。
     */
    var idPath: String = ""
    var isRoot: Boolean = false
    var isChildRoot: Boolean = false

    /**
     * 当前View的真实引用。
     */
    var viewRef: SoftReference<View>? = null
    /**
     * Soft references can be cleared under memory pressure, so every use goes through get() with a
     * null check.
     */
    var boxLayoutViewRef: SoftReference<View>? = null
    var lightViewRef: SoftReference<LightView>? = null

    /**
     * 在当前View的子 Node 引用列表
     */
    val children: CopyOnWriteArrayList<GViewData> =
        CopyOnWriteArrayList<GViewData>()

    /**
     * 当前View的显示数据
     */
    var detailData: GViewDetailData? = null

    /**
     * 当前View关联的布局 Node
     */
    var nodeData: GNodeData? = null

    /**
     * 当前View的已经定义的子数据列表
     */
    val containerTemplateItems: CopyOnWriteArrayList<Pair<String, GViewDetailData>> =
        CopyOnWriteArrayList()

    /**
     * Set by the most recent addDBEventParams call, and receives the data events picked by
     * dispatcherClick and dispatcherLongClick.
     */
    private var dbEvenDispatcher: IContextEvent? = null
    /**
     * Both listeners are created once, on first need, and the same instance is reused for the real
     * view and the light view.
     */
    private var clickEventDispatcher: View.OnClickListener? = null
    private var longClickEventDispatcher: View.OnLongClickListener? = null

    override fun viewRef(): View? {
        return viewRef?.get()
    }

    override fun release() {
        if (Log.isLog()) {
            Log.d("[GaiaX][LIFE]", "release() called:GViewData: $idPath")
        }
        containerHeight = null
        containerWidth = null
        containerLines = null
        propAnimatorSet = null
        jsEvents?.clear()
        jsEvents = null
        dbEvents?.clear()
        dbEvents = null
        trackParams = null
        isAnimating = false
        idPath = ""

        // Must run before viewRef is cleared below, or the view could no longer be reached to
        // clear its view data through ViewDataUtils.
        viewRef?.get()?.let {
            ViewDataUtils.setViewData(it, null)
        }
        viewRef?.clear()
        viewRef = null
        boxLayoutViewRef?.clear()
        boxLayoutViewRef = null

        lightViewRef?.clear()
        lightViewRef = null

        detailData = null
        // The layout is dropped first; the node reference is always dropped, but the node is freed
        // only when the config check passes.
        nodeData?.layout = null

        if ( ConfigUtils.isFreeWhenFinalize().check()) {
            nodeData?.node?.free()
        }
        nodeData?.node = null
        nodeData = null
        dbEvenDispatcher = null
        clickEventDispatcher = null
        longClickEventDispatcher = null
        // 遍历子 Node 做清理释放
        children.forEach {
            it.release()
        }
        children.clear()
    }

    fun getType(): String {
        // Returns an empty string when there is no detail data or no layer.
        return detailData?.layer?.realType ?: ""
    }

    fun getViewClass(): String? {
        return detailData?.layer?.viewClass
    }

    fun isText(): Boolean {
        return isTextType() || isRichTextType() || isIconFontType()
    }

    fun isTextType(): Boolean {
        return detailData?.isTextType() ?: false
    }

    fun isRichTextType(): Boolean {
        return detailData?.isRichTextType() ?: false
    }

    fun isGaiaXTemplateType(): Boolean {
        return detailData?.isGaiaXTemplateType() ?: false
    }

    fun isViewType(): Boolean {
        return detailData?.isViewType() ?: false
    }

    fun isIconFontType(): Boolean {
        return detailData?.isIconFontType() ?: false
    }

    fun isLottieType(): Boolean {
        return detailData?.isLottieType() ?: false
    }

    fun isImageType(): Boolean {
        return detailData?.isImageType() ?: false
    }

    fun isScrollType(): Boolean {
        return detailData?.isScrollType() ?: false
    }

    fun isGridType(): Boolean {
        return detailData?.isGridType() ?: false
    }

    fun isCustomType(): Boolean {
        return detailData?.isCustomType() ?: false
    }

    override fun getViewById(id: String): View? {
        return getViewById(this, id)
    }

    override fun getViewDataById(id: String): GViewData? {
        return getViewDataById(this, id)
    }

    fun isNeedShadow(): Boolean {
        // Only view or image types whose boxShadow is the Value variant need a shadow; any other
        // variant, or a missing style, gives false.
        if (isViewType() || isImageType()) {
            val boxShadow = detailData?.css?.style?.boxShadow
            if (boxShadow is GStyleBoxShadow.Value) {
                return true
            }
        }
        return false
    }

    private fun getViewById(viewData: GViewData, id: String): View? {
        // Pre-order search: this node is checked before its children, and children are searched in
        // list order, so a duplicated id resolves to the first match. A match whose view has
        // already been collected returns null and stops the search.
        if (viewData.detailData?.layer?.id == id) return viewData.viewRef?.get()
        viewData.children.forEach {
            val v = getViewById(it, id)
            if (v != null) return v
        }
        return null
    }

    private fun getViewDataById(viewData: GViewData, id: String): GViewData? {
        // Same search order as getViewById, but returns the matching data node, so it still finds
        // nodes whose view has been collected.
        if (viewData.detailData?.layer?.id == id) return viewData
        viewData.children.forEach {
            val v = getViewDataById(it, id)
            if (v != null) return v
        }
        return null
    }

    fun setIdPath(parent: GViewData?, layer: GLayer) {
        // With a parent path of "root" and layer id "a", an empty idPath gives "root@a", while an
        // existing idPath "x" is kept in the middle, giving "root@x@a".
        this.idPath = if (parent != null) {
            if (this.idPath.isNotEmpty()) {
                "${parent.idPath}@${this.idPath}@${layer.id}"
            } else {
                "${parent.idPath}@${layer.id}"
            }
        } else {
            // Without a parent, an idPath of "x" becomes "x@a" and an empty one becomes just "a".
            if (this.idPath.isNotEmpty()) {
                "${this.idPath}@${layer.id}"
            } else {
                layer.id
            }
        }
    }

    /**
     * 设置View响应的Data事件类型、需要回传的参数data以及事件分发器
     */
    fun addDBEventParams(typeParam: String, data: JSONObject?, eventDispatcher: IContextEvent?) {
        // The dispatcher is overwritten on each call, so the last caller's dispatcher handles
        // every data event.
        dbEvenDispatcher = eventDispatcher
        if (dbEvents == null) {
            dbEvents = CopyOnWriteArraySet<EventParams>()
        }
        // Clearing here means a later call with a different type, such as "longpress" after "tap",
        // replaces the earlier event.
        dbEvents?.clear()
        dbEvents?.let {
            val eventParams = EventParams()
            eventParams.type = typeParam
            eventParams.data = data
            // The view and id are captured at call time, so this should run after viewRef and
            // detailData are set; otherwise view stays null.
            eventParams.view = viewRef?.get()
            eventParams.viewId = detailData?.layer?.id
            eventParams.position = -1
            it.add(eventParams)
        }
    }

    /**
     * 给view关联JS事件，回传JS时使用
     */
    fun addJsClickEventParams(
        componentId: Long,
        typeParam: String,
        optionCover: Boolean,
        optionLevel: Int,
    ) {
        // Unlike dbEvents, this set is not cleared, so events of different types build up until
        // removeJsClickEventParams or release.
        if (jsEvents == null) {
            jsEvents = CopyOnWriteArraySet<EventParams>()
        }
        jsEvents?.let {
            val eventParams = EventParams()
            eventParams.type = typeParam
            eventParams.jsComponentId = componentId
            eventParams.jsOptionCover = optionCover
            eventParams.jsOptionLevel = optionLevel
            eventParams.data = null
            eventParams.view = viewRef?.get()
            eventParams.viewId = detailData?.layer?.id
            eventParams.position = -1
            it.add(eventParams)
        }
    }

    /**
     * 注册view的事件监听，设置统一的handler，根据event回传相对应的Js事件数据、DB事件数据
     */
    fun initViewEventListener(typeParam: String) {
        // Any type other than "longpress" installs the click listener, the same as "tap".
        when (typeParam) {
            "longpress" -> {
                initViewLongClickEventDispatcher()
            }
            "tap" -> {
                initViewClickEventDispatcher()
            }
            else -> {
                initViewClickEventDispatcher()
            }
        }
    }

    /**
     * Light View Click
     */
    fun initLightViewEventListener(typeParam: String) {
        when (typeParam) {
            "longpress" -> {
                initLightViewLongClickEventDispatcher()
            }
            "tap" -> {
                initLightViewClickEventDispatcher()
            }
            else -> {
                initLightViewClickEventDispatcher()
            }
        }
    }

    private fun initViewClickEventDispatcher() {
        if (clickEventDispatcher == null) {
            clickEventDispatcher = View.OnClickListener { dispatcherClick() }
        }

        // On API N and above, the listener is set inside a post to the view's own queue; below
        // that it goes through UiExecutor.action. Both re-read viewRef when they run, so a release
        // in between leaves nothing set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                viewRef?.get()?.post {
                    viewRef?.get()?.setOnClickListener(clickEventDispatcher)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            UiExecutor.action {
                viewRef?.get()?.setOnClickListener(clickEventDispatcher)
            }
        }

    }

    private fun initViewLongClickEventDispatcher() {
        if (longClickEventDispatcher == null) {
            longClickEventDispatcher = View.OnLongClickListener {
                dispatcherLongClick()
                // Returning true marks the long press as consumed.
                true
            }
        }

        // Unlike the click path, this captures the view now and posts to it, so the listener is
        // set even if viewRef is cleared before the post runs.
        viewRef?.get()?.let { targetView ->
            targetView.post {
                targetView.setOnLongClickListener(longClickEventDispatcher)
            }
        }
    }

    /**
     * Light View Click
     */
    private fun initLightViewClickEventDispatcher() {
        if (clickEventDispatcher == null) {
            clickEventDispatcher = View.OnClickListener { dispatcherClick() }
        }
        // Light views get the listener assigned directly, without posting, and only if the light
        // view is still reachable.
        lightViewRef?.get()?.let {
            it.onClickListener = clickEventDispatcher
        }
    }

    /**
     * Light View Long Click
     */
    private fun initLightViewLongClickEventDispatcher() {
        if (longClickEventDispatcher == null) {
            longClickEventDispatcher = View.OnLongClickListener {
                dispatcherLongClick()
                true
            }
        }
        lightViewRef?.get()?.let {
            it.onLongClickListener = longClickEventDispatcher
        }

    }

    private fun dispatcherClick() {
        // JS events are matched on "click" but data events on "tap"; when several match, the first
        // one in set order wins.
        val js = jsEvents?.firstOrNull {
            it.type == "click"
        }
        val db = dbEvents?.firstOrNull { it.type == "tap" }
        if (js != null) {
            // If cover is set, only JS is sent. Otherwise level 0 sends the data event before JS,
            // and any other level sends JS first. With no JS event, only the data event is sent.
            if (js.jsOptionCover) {
                JSDelegate.dispatcherEvent(js)
            } else {
                if (js.jsOptionLevel == 0) {
                    if (db != null) {
                        dbEvenDispatcher?.onEvent(db)
                    }
                    JSDelegate.dispatcherEvent(js)
                } else {
                    JSDelegate.dispatcherEvent(js)
                    if (db != null) {
                        dbEvenDispatcher?.onEvent(db)
                    }
                }
            }
        } else {
            if (db != null) {
                dbEvenDispatcher?.onEvent(db)
            }
        }
    }

    /**
     * Same ordering rules as dispatcherClick, but both kinds of event are matched on "longpress".
     */
    private fun dispatcherLongClick() {
        val js = jsEvents?.firstOrNull {
            it.type == "longpress"
        }
        val db = dbEvents?.firstOrNull { it.type == "longpress" }
        if (js != null) {
            if (js.jsOptionCover) {
                JSDelegate.dispatcherEvent(js)
            } else {
                if (js.jsOptionLevel == 0) {
                    if (db != null) {
                        dbEvenDispatcher?.onEvent(db)
                    }
                    JSDelegate.dispatcherEvent(js)
                } else {
                    JSDelegate.dispatcherEvent(js)
                    if (db != null) {
                        dbEvenDispatcher?.onEvent(db)
                    }

                }
            }
        } else {
            if (db != null) {
                dbEvenDispatcher?.onEvent(db)
            }
        }
    }

    fun getTargetData(rawJson: JSONObject): JSONObject {
        // A non-object result is wrapped under the key "value". For example, "abc" becomes
        // {"value":"abc"}, and a missing detail data or event gives a null value.
        val value = detailData?.event?.desireData(rawJson)
        return if (value is JSONObject) {
            value
        } else {
            JSONObject().apply {
                put("value", value)
            }
        }

    }

    /**
     * 移除指定类型的js事件
     */
    fun removeJsClickEventParams(componentId: Long, eventType: String) {
        // Matches are collected first and removed afterwards, so the set is not changed while it
        // is being iterated; events match on type alone.
        val pendingRemoveList: MutableList<EventParams> = mutableListOf()
        jsEvents?.forEach {
            if (it.type == eventType) {
                pendingRemoveList.add(it)
            }
        }
        for (eventParams in pendingRemoveList) {
            jsEvents?.remove(eventParams)
        }
    }

    companion object {
        /**
         * Returns a fresh instance with every field at its default.
         */
        fun createEmpty(): GViewData {
            return GViewData()
        }
    }
}
