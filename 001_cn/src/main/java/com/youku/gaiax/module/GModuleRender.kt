/*
 * Applies template data to rendered views. For each view it evaluates the value binding against
 * the raw JSON and pushes the result, or its pipeline-processed form, onto the view on the UI
 * thread. It also applies styles and sizes scroll and grid containers. processViewData picks one
 * bind path by view type and JSON shape, and processViewCss runs the container, text, image and
 * common style binders in that order. calculateContainerSize stores a container's width and item
 * height on the GViewData and its scroll or grid config on the GContext, which bindScroll and the
 * container binders read later.
 */
package com.youku.gaiax.module

import android.support.v7.widget.RecyclerView
import android.view.View
import app.visly.stretch.b
import app.visly.stretch.e
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.api.bind.IBindData
import com.youku.gaiax.api.data.PipelineParams
import com.youku.gaiax.core.R
import com.youku.gaiax.module.data.style.Direction
import com.youku.gaiax.module.data.template.GBinding
import com.youku.gaiax.module.data.template.GExpression
import com.youku.gaiax.module.data.template.GFlexBox
import com.youku.gaiax.module.data.template.GLayer
import com.youku.gaiax.module.data.template.GStyle
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.data.template.flexbox.GFlexBoxMaxSize
import com.youku.gaiax.module.data.template.flexbox.GFlexBoxSize
import com.youku.gaiax.module.data.value.SizeValue
import com.youku.gaiax.module.layout.GNodeData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.layout.GViewDetailData
import com.youku.gaiax.module.loader.function.EmptyVisualNodeTreeCreator
import com.youku.gaiax.module.loader.function.VisualNodeTreeCreator
import com.youku.gaiax.module.render.utils.HighLightUtil
import com.youku.gaiax.module.render.utils.ViewPortUtils
import com.youku.gaiax.module.render.view.*
import com.youku.gaiax.module.render.view.GRecyclerAdapter
import com.youku.gaiax.module.render.view.GRecyclerView
import com.youku.gaiax.module.render.view.GRecyclerViewHorizontalTouchManager
import kotlin.math.ceil

object GModuleRender {

    // 处理各扩展字段的协议
    internal fun processExtendData(ctx: GContext, viewData: GViewData, rawJson: JSON) {
        // only support JSONObject
        if (rawJson !is JSONObject) return

        // Each step stops quietly when something is missing: no detail or node data, a binding
        // that is not a ValueBinding, no extend expressions, or extend data that evaluates to
        // null. When all are present, the style, the flexbox size and then the grid and scroll
        // extends are updated from the same evaluated extend object.
        val detailData = viewData.detailData ?: return
        val nodeData = viewData.nodeData ?: return

        val binding = detailData.binding
        if (binding == GBinding.Undefined || binding !is GBinding.ValueBinding) return

        if (binding.extend.isEmpty()) return

        val extendData = binding.desireExtendData(rawJson) ?: return

        // 处理：style
        detailData.css.style.update(extendData)

        // 处理：width height
        detailData.css.flexBox.update(ctx, extendData, detailData, nodeData, rawJson)

        // 处理：column scroll等各扩展属性的响应
        processScrollAndGridExtendData(ctx, extendData, rawJson)
    }

    /**
     * Runs the same guards and flexbox update as processExtendData but leaves the style and the
     * grid and scroll configs untouched.
     */
    internal fun processExtendFlexBoxData(ctx: GContext, viewData: GViewData, rawJson: JSON) {
        // only support JSONObject
        if (rawJson !is JSONObject) return

        val detailData = viewData.detailData ?: return
        val nodeData = viewData.nodeData ?: return

        val binding = detailData.binding
        if (binding == GBinding.Undefined || binding !is GBinding.ValueBinding) return

        if (binding.extend.isEmpty()) return

        val extendData = binding.desireExtendData(rawJson) ?: return

        // 处理：width height
        detailData.css.flexBox.update(ctx, extendData, detailData, nodeData, rawJson)
    }

    /**
     * Extend values are expressions, each evaluated against the full raw JSON rather than the
     * extend object. The column is written only when a grid config exists and the result is an
     * Int. The responsive rule is written only when a scroll config exists and the result is a
     * String. Any other result type is ignored and the old value is kept. Both configs live on the
     * context, so a change affects every later read of them.
     */
    private fun processScrollAndGridExtendData(ctx: GContext, extendJson: JSONObject, rawJson: JSONObject) {
        val gridConfig = ctx.gridConfig
        if (gridConfig != null) {
            // column
            val extendGridColumn = extendJson.getString("column")
            if (extendGridColumn != null) {
                (GExpression.create(extendGridColumn).desireData(rawJson) as? Int)?.let {
                    gridConfig.column = it
                }
            }
        }

        val scrollConfig = ctx.scrollConfig
        if (scrollConfig != null) {
            // responsive-rule
            val extendScrollResponsiveRule = extendJson.getString("responsive-rule")
            if (extendScrollResponsiveRule != null) {
                (GExpression.create(extendScrollResponsiveRule).desireData(rawJson) as? String)?.let {
                    scrollConfig.rasterizeRule = it
                }
            }
        }
    }

    // 处理ViewData的数据信息
    fun processViewData(viewData: GViewData, rawJson: JSON, context: GContext) {
        // Dispatches on view type, and the first match wins because each branch returns. Every
        // type except scroll and grid needs a JSONObject, while scroll and grid need a JSONArray.
        // A type paired with the other JSON shape falls through and nothing is bound. The view
        // must still be reachable through viewRef and must implement IBindData, or nothing
        // happens.
        val detailData = viewData.detailData ?: return

        val binding = detailData.binding
        if (binding !is GBinding.ValueBinding) return

        val view: View = viewData.viewRef?.get() ?: return
        if (view !is IBindData) return

        // bind custom data
        if (viewData.isCustomType() && rawJson is JSONObject) {
            bindCustom(context, detailData, view, binding, rawJson)
            return
        }

        // bind text data
        if (viewData.isTextType() && rawJson is JSONObject) {
            bindText(context, detailData, view, binding, rawJson)
            return
        }

        // bind rich text data
        if (viewData.isRichTextType() && rawJson is JSONObject) {
            bindRichText(context, detailData, view, binding, rawJson)
            return
        }

        // bind view data
        if ((viewData.isViewType() || viewData.isGaiaXTemplateType()) && rawJson is JSONObject) {
            bindView(context, binding, rawJson, view)
            return
        }

        // bind image data
        if (viewData.isImageType() && rawJson is JSONObject) {
            bindImage(context, binding, rawJson, view)
            return
        }

        // bind iconFont data
        if (viewData.isIconFontType() && rawJson is JSONObject) {
            bindIconFont(context, binding, rawJson, view)
            return
        }

        // bind scroll data
        if ((viewData.isScrollType() || viewData.isGridType()) && rawJson is JSONArray) {
            bindScroll(
                viewData,
                view,
                context,
                binding,
                rawJson,
                viewData.nodeData?.layout
            )
            return
        }
    }

    /**
     * Binds the evaluated data as it is, even when empty, unlike the image, icon font and view
     * paths.
     */
    private fun bindCustom(
        context: GContext,
        detailData: GViewDetailData,
        view: IBindData,
        binding: GBinding.ValueBinding,
        rawJson: JSONObject
    ) {

        // parse data
        val bindingData = binding.desireData(rawJson)


        // bind data 到 ui 元素
        context.withUi {
            view.onBindData(bindingData)
        }
    }

    private fun bindScroll(
        viewData: GViewData,
        view: View,
        context: GContext,
        binding: GBinding.ValueBinding,
        rawJson: JSONArray,
        layout: b?
    ) {

        // Everything here runs on the UI thread because it touches the RecyclerView and its
        // adapter. The view is cast to GRecyclerView without a check, so this path requires the
        // scroll or grid view to be one. The adapter is created only on the first bind and reused
        // after that, and its fields are refreshed from the context on every call.
        context.withUi {

            val rcv = view as GRecyclerView

            // add rcv
            val containers = context.containers()
            containers?.add(rcv)

            val adapter = if (rcv.adapter != null) {
                rcv.adapter as GRecyclerAdapter
            } else {
                GRecyclerAdapter(rcv).also { rcv.adapter = it }
            }
            // isNeedForceRefresh is given the container layout value d(), or 0 when there is no
            // layout. When it returns true, the same adapter is set on the view again.
            if (adapter.isNeedForceRefresh(layout?.d() ?: 0f)) {
                rcv.adapter = adapter
            }

            // src data
            adapter.srcData = context.rawJsonData

            // layout
            adapter.containerLayout = viewData.nodeData?.layout

            // container id
            adapter.containerId = viewData.detailData?.layer?.id

            // container binding
            adapter.containerBinding = viewData.detailData?.binding as? GBinding.ValueBinding

            // context holding
            adapter.context = context

            // template list
            adapter.templateItems = viewData.containerTemplateItems

            // template data
            adapter.templateBiz = context.templateBiz

            // 数据变更
            adapter.dataCallBack = context.scrollDataDiffCallBack

            // 扩展协议：holding-offset
            val holdingOffsetExtend = context.rawJsonData?.let {
                // holding-offset is read from the extend data evaluated against the context's full
                // raw JSON. A missing key, missing raw JSON or no extend data all count as false.
                binding.desireExtendData(it)
            }?.getBooleanValue("holding-offset") ?: false
            // A positive saved position is kept. Otherwise holding-offset turns it into -1, which
            // skips the scroll call below, and without holding-offset the list is reset to 0.
            // Example: position 5 scrolls to 5, while position 0 with holding-offset true becomes
            // -1 and the current offset is left alone.
            if (context.scrollPosition <= 0) {
                if (holdingOffsetExtend) {
                    context.scrollPosition = -1
                } else {
                    context.scrollPosition = 0
                }
            }
            if (context.scrollPosition != -1) {
                rcv.layoutManager?.scrollToPosition(
                    context.scrollPosition
                )
            }
            // remove animator
            rcv.itemAnimator = null
            // Set after every other adapter field, so those fields are already in place when the
            // list data is handed over.
            adapter.containerData = rawJson
        }
    }

    /**
     * Image, icon font and view bindings share one rule: the evaluated data is bound only when
     * non-empty, so an empty result leaves whatever the view showed before.
     */
    private fun bindIconFont(
        context: GContext,
        binding: GBinding.ValueBinding,
        rawJson: JSONObject,
        view: IBindData
    ) {

        // parse data
        val bindingData = binding.desireData(rawJson)

        // bind data 到 ui 元素
        if (bindingData.isNotEmpty()) {
            context.withUi {
                view.onBindData(bindingData)
            }
        }
    }

    /**
     * Same rule as bindIconFont: an empty evaluation skips the bind.
     */
    private fun bindImage(
        context: GContext,
        binding: GBinding.ValueBinding,
        rawJson: JSONObject,
        view: IBindData
    ) {

        // parse data
        val bindingData = binding.desireData(rawJson)

        // bind data 到 ui 元素
        if (bindingData.isNotEmpty()) {
            context.withUi {
                view.onBindData(bindingData)
            }
        }
    }

    /**
     * Same rule as bindIconFont: an empty evaluation skips the bind.
     */
    private fun bindView(
        context: GContext,
        binding: GBinding.ValueBinding,
        rawJson: JSONObject,
        view: IBindData
    ) {

        // parse data
        val bindingData = binding.desireData(rawJson)

        // bind data 到 ui 元素
        if (bindingData.isNotEmpty()) {
            context.withUi {
                view.onBindData(bindingData)
            }
        }
    }
    
    /**
     * Tries three sources in order and binds only the first that applies: highlight content, then
     * the pipeline, then the plain value.
     */
    private fun bindRichText(context: GContext, detailData: GViewDetailData, view: IBindData, binding: GBinding.ValueBinding, rawJson: JSONObject){
        // parse data 默认
        val bindingData = binding.desireData(rawJson)

        // high light && value !isEmpty
        val relData = bindingData["value"]
        // Highlighting runs only when the value is a String. When HighLightUtil returns content,
        // that content replaces the value, the two accessibility fields are copied over, and the
        // method ends.
        if (relData is String) {
            (HighLightUtil.getHighLightContent(binding, rawJson, relData))?.let { richTextContent ->
                val t = JSONObject()
                t["value"] = richTextContent
                t["accessibilityDesc"] = bindingData["accessibilityDesc"]
                t["accessibilityEnable"] = bindingData["accessibilityEnable"]
                // 返回
                context.withUi {
                    view.onBindData(t)
                }
                return
            }
        }
        
        // extend and pipeline
        if (context.pipelineDispatcher != null) {
            // When a dispatcher is present, the value goes through it together with the view, its
            // layer id, the extend data and the context's index position.
            val params = PipelineParams().apply {
                data = relData
                this.view = view as View
                viewId = detailData.layer.id
                extend = binding.desireExtendData(rawJson)
                position = context.indexPosition
            }
            // A null result from the dispatcher binds nothing at all, and the return below also
            // skips the default path.
            val data = context.pipelineDispatcher?.process(params)
            // 转化一下
            if (data != null) {
                val t = JSONObject()
                t["value"] = data
                t["accessibilityDesc"] = bindingData["accessibilityDesc"]
                t["accessibilityEnable"] = bindingData["accessibilityEnable"]
                // 返回
                context.withUi {
                    view.onBindData(t)
                }
            }
            return
        }

        // 默认实现
        val t = JSONObject()
        // The default object carries only the value; the accessibility fields in bindingData are
        // not passed on here.
        t["value"] = relData
        context.withUi {
            view.onBindData(t)
        }
    }
           

    /**
     * Unlike rich text, a null pipeline result is not final here. It falls through to binding the
     * unprocessed bindingData, which still holds every evaluated field.
     */
    private fun bindText(
        context: GContext,
        detailData: GViewDetailData,
        view: IBindData,
        binding: GBinding.ValueBinding, rawJson: JSONObject
    ) {

        // parse data
        val bindingData = binding.desireData(rawJson)

        // ct's extend
        if (context.pipelineDispatcher != null) {
            // The pipeline sees only the value field. The accessibility fields are copied from
            // bindingData into the new object afterwards.
            val params = PipelineParams().apply {
                data = bindingData["value"]
                this.view = view as View
                viewId = detailData.layer.id
                extend = binding.desireExtendData(rawJson)
                position = context.indexPosition
            }

            // 进行数据的二次处理
            val data = context.pipelineDispatcher?.process(params)
            if (data != null) {
                val t = JSONObject()
                t["value"] = data
                t["accessibilityDesc"] = bindingData["accessibilityDesc"]
                t["accessibilityEnable"] = bindingData["accessibilityEnable"]
                // 返回
                context.withUi {
                    view.onBindData(t)
                }
                return
            }
        }

        // bind data 到 ui 元素
        context.withUi {
            view.onBindData(bindingData)
        }
    }

    // 在主线程中将 css 应用到 view 上
    fun processViewCss(context: GContext, child: GViewData) {

        // target view
        val view = child.viewRef?.get() ?: return

        // detail data
        val detailData = child.detailData ?: return

        // css
        val css = detailData.css

        // in main thread
        context.withUi {

            // process container css
            bindContainerViewCss(
                context,
                view,
                detailData.layer,
                child.nodeData?.layout
            )

            // process text css
            bindTextViewCss(view, css.style, css.flexBox)

            // process image css
            bindImageViewCss(view, css.style)

            // process common css
            bindCommonCss(view, detailData, css.style, css.flexBox)
        }
    }

    /**
     * Called from processViewCss inside its UI-thread block, before the text, image and common
     * binders. Non-container layers return at once. A layer that is both grid and scroll type is
     * treated as grid because that check comes first.
     */
    internal fun bindContainerViewCss(context: GContext, view: View, layer: GLayer, layout: b?) {
        if (!layer.isContainerType()) return

        if (layer.isGridContainerType()) {
            bindGridContainer(context, view, layout)
        } else if (layer.isScrollContainerType()) {
            bindScrollContainer(context, view, layout)
        }
    }

    /**
     * Needs the grid config that calculateContainerSize stores on the context, and applies nothing
     * without it. Direction, column count and layout go to the direction setter; insets and line
     * spacing go to the spacing setter.
     */
    private fun bindGridContainer(context: GContext, view: View, layout: b?) {
        val gridConfig = context.gridConfig ?: return

        // set grid direction
        setGridContainerDirection(
            view,
            gridConfig.direction.value,
            gridConfig.column,
            layout
        )

        // set grid line spacing / edgeInsets
        setGridContainerLineSpacing(
            view,
            gridConfig.edgeInsets,
            gridConfig.lineSpacing
        )
    }

    /**
     * Also relies on the context's scroll config. Horizontal lists get a touch manager once per
     * view, and spacing and padding depend on the direction and insets. A scroll delegate on the
     * context, if any, receives the RecyclerView's scroll events.
     */
    private fun bindScrollContainer(context: GContext, view: View, layout: b?) {
        val scrollConfig = context.scrollConfig ?: return

        // set scroll direction
        setScrollContainerDirection(
            view,
            scrollConfig.direction.value,
            layout
        )

        // set scroll line spacing / edgeInsets
        val edgeInsets = scrollConfig.edgeInsets
        val lineSpacing = scrollConfig.lineSpacing
        if (scrollConfig.direction == Direction.HORIZONTAL) {
            if (view is RecyclerView) {
                // The tag marks the view so that later binds skip creating a second touch manager,
                // and it holds the one handler that was created.
                if (view.getTag(R.id.rv_touch) == null) {
                    val handler = GRecyclerViewHorizontalTouchManager(view)
                    handler.delegateHorizontalTouch()
                    view.setTag(R.id.rv_touch, handler) // Prevent GC
                }
            }
            // With no top or bottom inset, the left and right insets go to the spacing helper
            // together with the line spacing, and no padding is set. Otherwise spacing is applied
            // only when non-zero, and all four insets become padding. Example: insets left 12, top
            // 0, right 12, bottom 0 take the first branch, while a top inset of 4 takes the
            // second.
            if (edgeInsets.top == 0 && edgeInsets.bottom == 0) {
                setHorizontalScrollContainerLineSpacing(
                    view,
                    edgeInsets.left,
                    edgeInsets.right,
                    lineSpacing
                )
            } else {
                if (lineSpacing != 0) {
                    setHorizontalScrollContainerLineSpacing(
                        view,
                        lineSpacing
                    )
                }
                setScrollContainerPadding(view, edgeInsets)
            }
        } else {
            // In a vertical scroll, a zero line spacing skips the spacing call, but padding from
            // the insets is always set.
            if (lineSpacing != 0) {
                setVerticalScrollContainerLineSpacing(
                    view,
                    lineSpacing
                )
            }
            setScrollContainerPadding(view, edgeInsets)
        }

        // scroll delegate
        if (context.scrollDelegate != null) {
            if (view is RecyclerView) {
                val rcv = view as RecyclerView
                // Clearing first means repeated binds leave a single forwarding listener rather
                // than one per bind. It also removes any other scroll listeners on this
                // RecyclerView.
                rcv.clearOnScrollListeners()
                rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // The delegate is read again on each event, so replacing or clearing it on
                        // the context later changes where events go without a rebind.
                        context.scrollDelegate?.onScrolled(recyclerView, dx, dy)
                    }

                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        context.scrollDelegate?.onScrollStateChanged(recyclerView, newState)
                    }
                })
            }
        }
    }

    /**
     * Display is applied to every view, custom ones included; all other common styles are skipped
     * for custom types. Border radius is applied last and is the only one that also takes the
     * flexbox.
     */
    internal fun bindCommonCss(view: View, detailData: GViewDetailData, style: GStyle, flexBox: GFlexBox) {
        // display
        style.setDisplay(view)

        // custom type 不支持一些通用的样式属性配置
        if (detailData.isCustomType()) return

        // background-color
        style.setBackgroundColor(view)

        // background-image
        style.setBackgroundImage(view)

        // set opacity
        style.setOpacity(view)

        // overflow
        style.setOverflow(view)

        // hidden
        style.setHidden(view)

        // border radius for background image
        style.setBackgroundCornerRadius(view)

        // border radius
        style.setBorderRadius(view, flexBox)
    }

    /**
     * Only image views are affected, and only their mode is set.
     */
    internal fun bindImageViewCss(view: View, style: GStyle) {
        if (!isImageView(view)) return

        // image mode
        style.setMode(view)
    }

    /**
     * Non-text views return at once. Line height is the one text style that needs the flexbox as
     * well as the style.
     */
    internal fun bindTextViewCss(view: View, style: GStyle, flexBox: GFlexBox) {
        if (!isTextView(view)) return

        // padding
        style.setPadding(view)

        // font size
        style.setFontSize(view)

        // font weight
        style.setFontWeight(view)

        // font family
        style.setFontFamily(view)

        // font color
        style.setFontColor(view)

        // font lines
        style.setFontLines(view)

        // text over flow
        style.setFontTextOverflow(view)

        // font text align
        style.setFontTextAlign(view)

        // font line height
        style.setLineHeight(flexBox, view)

        // text decoration
        style.setFontTextDecoration(view)
    }

    // ========== Copy =========

    // 将 src 的布局信息copy到 target 中
    fun copyViewData(src: GViewData, target: GViewData) {
        // Copies only between trees of the same shape. A differing idPath or child count stops the
        // copy at that level and below it, but parent levels still copy their own node data. If
        // src has no node data, target gets a GNodeData with a null node and layout.
        if (src.idPath != target.idPath) {
            return
        }

        if (src.children.size != target.children.size) {
            return
        }

        // 递归 children
        for (index in src.children.indices) {
            // Children are matched by index and copied before their parent, so a fully matching
            // subtree is filled bottom-up.
            val tarChild = target.children[index]
            val srcChild = src.children[index]
            copyViewData(srcChild, tarChild)
        }

        // 复制 nodeData
        target.nodeData = GNodeData(src.nodeData?.node, src.nodeData?.layout)
    }

    // =========  计算容器宽高 =========
    fun calculateContainerSize(
        context: GContext,
        viewData: GViewData,
        rawJson: JSON,
        rootTemplateData: GTemplateData?,
        templateData: GTemplateData
    ) {

        // 数据判空
        val detailData = viewData.detailData ?: return

        // parent
        val parentDetailData = detailData.visualParentDetailData

        // layer
        val layer = detailData.layer

        // templateBiz
        val templateBiz = context.templateBiz ?: return

        // module data
        val moduleData = GModuleData.getWithId(templateBiz, layer.id) ?: return

        // child
        val childModuleData = moduleData.children.getOrNull(0) ?: return

        // size data
        val containerCss =
            moduleData.css.value[childModuleData.layer.id] ?: childModuleData.css.value[childModuleData.layer.id]
        // Style is looked up by the child layer id, first in the container's css map and then in
        // the child's own map. If neither has it, no size is computed.
        if (containerCss == null) {
            return
        }

        // flexBox
        val flexBox = containerCss.flexBox
        // size and maxSize are the css objects themselves, so the extend overrides below write
        // into them directly.
        val size: GFlexBoxSize = flexBox.size
        val maxSize: GFlexBoxMaxSize = flexBox.maxSize

        // flexBox Extend 数据
        val flexBoxExtendData = (moduleData.dataBinding.value[childModuleData.layer.id] as? GBinding.ValueBinding)?.let {
            // Requires context.rawJsonData to be non-null when the child has a value binding,
            // because the extend is evaluated against it.
            it.desireExtendData(context.rawJsonData!!)
        }
        // An extend width or height is copied into size only when three things hold: the extend
        // produces a Value size, the key is present, and the css size is itself a Value. The same
        // rules apply to max-width and max-height. A key absent from the extend keeps the css
        // value, even if the created extend size has one.
        if (flexBoxExtendData != null) {
            GFlexBoxSize.createForExtend(flexBoxExtendData).let {
                if (it is GFlexBoxSize.Value) {
                    if (flexBoxExtendData.containsKey("width")) {
                        (size as? GFlexBoxSize.Value)?.size.let { size ->
                            size?.a(it.size.a())
                        }
                    }
                    if (flexBoxExtendData.containsKey("height")) {
                        (size as? GFlexBoxSize.Value)?.size.let { size ->
                            size?.b(it.size.b())
                        }
                    }
                }
            }
            GFlexBoxMaxSize.createForExtend(flexBoxExtendData).let {
                if (it is GFlexBoxMaxSize.Value) {
                    if (flexBoxExtendData.containsKey("max-width")) {
                        (maxSize as? GFlexBoxMaxSize.Value)?.maxSize.let { maxSize ->
                            maxSize?.a(it.maxSize.a())
                        }
                    }
                    if (flexBoxExtendData.containsKey("max-height")) {
                        (maxSize as? GFlexBoxMaxSize.Value)?.maxSize.let { maxSize ->
                            maxSize?.b(it.maxSize.b())
                        }
                    }
                }
            }
        }

        // child context
        // 需要获得容器宽度

        // 容器没有宽度时，通过空节点树计算容器宽度
        if (viewData.containerWidth == null) {
            // The width is computed once and cached on viewData. An empty node tree is built from
            // the root template, or from this template when there is no root, and this layer's
            // layout value d() is taken. Later calls reuse the cached value.
            val treeCreator = EmptyVisualNodeTreeCreator(context, rootTemplateData ?: templateData)
            val targetViewData = treeCreator.build().getViewDataById(layer.id)
            viewData.containerWidth = targetViewData?.nodeData?.layout?.d()
        }

        // set scrollConfig
        if (layer.isScrollContainerType()) {
            // These configs are stored on the shared context, where bindScrollContainer,
            // bindGridContainer and the height step below read them.
            context.scrollConfig = layer.scrollConfig
        }

        // set gridConfig
        if (layer.isGridContainerType()) {
            context.gridConfig = layer.gridConfig
            // Column precedence: context.gridColumn first, then the layer's own column, then 1.
            context.gridConfig?.column = context.gridColumn ?: context.gridConfig?.column ?: 1
        }

        // viewPort
        val containerWidth = viewData.containerWidth
        // The parent width is the container width when known, otherwise the context viewport's
        // a(). The height side always comes from the context viewport.
        val parentWidth = containerWidth ?: context.viewPort.a()
        val parentHeight = context.viewPort.b()
        val parentViewPort = e(parentWidth, parentHeight)
        val viewPort = ViewPortUtils.getItemViewPort(
            context,
            parentViewPort,
            size.value,
            maxSize.value,
            context.scrollConfig,
            context.gridConfig
        )

        // 通过父亲的数据信息和自己的数据绑定获得数据
        val parentJson = if (parentDetailData?.binding is GBinding.ValueBinding) {
            (parentDetailData.binding as GBinding.ValueBinding).desireContainerData(
                context.rawJsonData!!
            ) ?: rawJson
        } else {
            rawJson
        }

        // Item data comes from this container's binding applied to the parent's container data.
        // That parent data is evaluated from the context's full raw JSON when the parent has a
        // value binding, and falls back to rawJson otherwise.
        val json = ((detailData.binding as? GBinding.ValueBinding)?.desireContainerData(parentJson)) as? JSONArray
        // Only the first item is rendered for measuring, so every item is taken to share its size.
        // No array, an empty array or a non-object first item stops here and leaves sizes
        // unchanged. Passing this check also means json is non-null below.
        val itemJson = json?.getOrNull(0) as? JSONObject ?: return
        // A fresh context is built for the sample item, with the item viewport, the item JSON and
        // the child layer as template. templateBiz was already checked non-null above.
        val itemContext = GContext(context.context)
        itemContext.viewPort = viewPort
        itemContext.rawJsonData = itemJson
        itemContext.templateBiz = context.templateBiz!!
        itemContext.templateId = childModuleData.layer.id

        // 通过内部行数、行高 和 line spacing 得到
        var containerHeight = -1f
        // containerHeight stays -1 for combinations not handled here, such as a horizontal grid,
        // and then no height is written at the end.
        if (detailData.layer.isGridContainerType() && context.gridConfig?.direction == Direction.VERTICAL) {
            // The column count starts from the context grid config. It is overridden by an integer
            // column in this binding's extend data, evaluated against rawJson.
            var extendGridColumn: Any? = context.gridConfig?.column ?: 1
            (detailData.binding as? GBinding.ValueBinding)?.let {
                if (it.extend.isNotEmpty()) {
                    val extendRawData = it.desireExtendData(rawJson)
                    extendRawData?.getInteger("column")?.let { column ->
                        extendGridColumn = column
                    }
                }
            }
            // Rows round up: 7 items in 3 columns give ceil(7 / 3) = 3 rows.
            val row = ceil(json!!.size * 1f / (extendGridColumn as Int)).toInt()
            // The sample item is measured only when containerLines is unset or differs from the
            // row count; otherwise the cached containerHeight is reused. The measured item value
            // e(), or 0 if absent, is stored as containerHeight.
            if (viewData.containerLines == null || viewData.containerLines!! != row) {
                // render item、get item height
                val treeCreator = VisualNodeTreeCreator(itemContext, childModuleData)
                val itemVisualViewData = treeCreator.build()
                val itemHeight = itemVisualViewData.nodeData?.layout?.e() ?: 0f
                viewData.containerHeight = itemHeight
            }
            containerHeight = viewData.containerHeight ?: 0f
            // Total height is item height times rows, plus line spacing between rows, plus the top
            // and bottom insets. Example: item 100, 3 rows, spacing 10 and insets 5 and 5 give 300
            // + 20 + 10 = 330.
            containerHeight = containerHeight * row + (context.gridConfig?.lineSpacing ?: 0) * (row - 1) + (context.gridConfig?.edgeInsets?.let { it.top + it.bottom } ?: 0)
        } else if (detailData.layer.isScrollContainerType() && context.scrollConfig?.direction == Direction.VERTICAL) {
            // A vertical scroll has one item per row, so the row count equals the item count.
            val row = ceil((json!!.size * 1f).toDouble()).toInt()
            if (viewData.containerLines == null || viewData.containerLines!! != row) {
                // render item、get item height
                val treeCreator = VisualNodeTreeCreator(itemContext, childModuleData)
                val itemVisualViewData = treeCreator.build()
                val itemHeight = itemVisualViewData.nodeData?.layout?.e() ?: 0f
                viewData.containerHeight = itemHeight
            }
            // No insets are added here. Example: 4 items of height 50 with spacing 8 give 200 + 24
            // = 224.
            containerHeight = (viewData.containerHeight ?: 0f) * row + (context.scrollConfig?.lineSpacing ?: 0) * (row - 1)
        } else if (detailData.layer.isScrollContainerType() && context.scrollConfig?.direction == Direction.HORIZONTAL) {
            // set height
            if (viewData.containerHeight == null) {
                // render item、get item height
                val treeCreator = VisualNodeTreeCreator(itemContext, childModuleData)
                val itemVisualViewData = treeCreator.build()
                val itemHeight = itemVisualViewData.nodeData?.layout?.e() ?: 0f
                viewData.containerHeight = itemHeight
            }
            // A horizontal scroll is one item high. The measured value is cached on the first call
            // and reused after that, whatever the item count.
            containerHeight = viewData.containerHeight ?: 0f
        }

        // 设置容器宽高
        if (detailData.css.flexBox.size is GFlexBoxSize.Value) {
            // The computed height is written only when the container's own css size is a Value and
            // a height was derived; the width is left as it is.
            if (containerHeight != -1f) {
                (detailData.css.flexBox.size as? GFlexBoxSize.Value)?.let {
                    it.size.b(SizeValue.PX(containerHeight))
                }
            }
        }
    }

}
