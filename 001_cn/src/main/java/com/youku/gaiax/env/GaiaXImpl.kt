/*
 * Binds template views into a host container, drives their visibility and destroy lifecycle, and
 * releases them. bindView goes through onViewCreate, which finds or creates the GContext stored on
 * the container and then chooses create, refresh or reload from the context's createStatus and
 * whether a root view is still held. Creation and refresh run inline for SYNC_NORMAL, or as a
 * GTask passed to executeMainTask, with the UI steps handed back through withUi. Each build chains
 * a preload loader ahead of a normal or super-merge loader. Successful creation ends in
 * injectView, and a per-instance map of template minimum heights lets async creation size the
 * container while it waits.
 */
package com.youku.gaiax.env

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.GaiaX.Params
import com.youku.gaiax.IExperiment
import com.youku.gaiax.IGaiaXApi
import com.youku.gaiax.IStable
import com.youku.gaiax.LoadType
import com.youku.gaiax.api.bind.IRootViewData
import com.youku.gaiax.common.utils.Log
import com.youku.gaiax.common.utils.Log.isJSLog
import com.youku.gaiax.common.utils.Log.isLog
import com.youku.gaiax.module.GModuleData
import com.youku.gaiax.module.js.JSDelegate
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.GTask
import com.youku.gaiax.module.loader.function.EmptyVisualNodeTreeCreator
import com.youku.gaiax.module.loader.load.merge.GModuleNormalSuperMergeLoad
import com.youku.gaiax.module.loader.load.merge.GModulePreLoadSuperMergeLoad
import com.youku.gaiax.module.loader.load.normal.GModuleNormalLoad
import com.youku.gaiax.module.loader.load.normal.GModulePreLoadNormalLoad
import com.youku.gaiax.module.loader.refresh.merge.GModuleNormalSuperMergeRefresh
import com.youku.gaiax.module.loader.refresh.merge.GModulePreLoadSuperMergeRefresh
import com.youku.gaiax.module.loader.refresh.normal.GModuleNormalRefresh
import com.youku.gaiax.module.loader.refresh.normal.GModulePreLoadNormalRefresh
import com.youku.gaiax.module.render.light.LightTemplate
import com.youku.gaiax.module.render.utils.ViewDataUtils
import com.youku.gaiax.module.render.view.GContainerHelper
import java.lang.ref.SoftReference

/**
 * Holds mutable per-instance state: the min-height cache and the lazily built experiment and
 * stable objects. None of this state is synchronized; the cache is read and written along the
 * bindView paths and in injectView.
 */
class GaiaXImpl : IGaiaXApi {

    /**
     * Created on first use by experiment() and stable() respectively, then reused for the life of
     * this instance.
     */
    private var experiment: ExperimentApi? = null
    private var stable: StableApi? = null

    /**
     * key = 模板biz + 模板id value = 模板最小高度
     */
    private val templateMinHeightCache = hashMapOf<String, Float>()

    /**
     * 计算模板最小高度
     */
    private fun calculateTemplateSimpleHeight(context: GContext, params: Params) {
        // Only openMinHeight binds in ASYNC_NORMAL or ASYNC_NORMAL_SUPER_MERGE mode use the cache.
        // The key is a plain concatenation of biz and id, so biz "ab" with id "c" and biz "a" with
        // id "bc" share the key "abc".
        if (params.openMinHeight && (params.mode == LoadType.ASYNC_NORMAL || params.mode == LoadType.ASYNC_NORMAL_SUPER_MERGE)) {
            val key = params.templateBiz + params.templateId
            // Computed at most once per key; later values come only from updateMinHeightCache
            // after a real view has been injected.
            if (!templateMinHeightCache.containsKey(key)) {
                val templateData = context.templateData
                if (templateData != null) {
                    // Builds a layout-only node tree from the template data and reads its root
                    // node's layout. The cache entry is written only when both the node data and
                    // its layout are present.
                    val layoutVisualNodeTreeBuilder = EmptyVisualNodeTreeCreator(
                            context, templateData
                    )
                    val layoutVisualNodeTree = layoutVisualNodeTreeBuilder.build()
                    val gNodeData = layoutVisualNodeTree.nodeData
                    if (gNodeData != null) {
                        val layout = gNodeData.layout
                        if (layout != null) {
                            templateMinHeightCache[key] = layout.e()
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新容器的最小高度
     */
    private fun updateContainerMinHeight(context: GContext, params: Params) {
        // Same mode and openMinHeight gate as the calculation. Nothing happens until the key has
        // been cached, and the context must already hold a container.
        if (params.openMinHeight && (params.mode == LoadType.ASYNC_NORMAL || params.mode == LoadType.ASYNC_NORMAL_SUPER_MERGE)) {
            val key = params.templateBiz + params.templateId
            if (templateMinHeightCache.containsKey(key)) {
                context.container?.apply {
                    // The cached Float is truncated to Int, so 120.7f becomes 120; a missing entry
                    // falls back to 0.
                    val height = templateMinHeightCache[key]?.toInt()
                    minimumHeight = height ?: 0
                    if (isLog()) {
                        Log.d(TAG, "设置父容器最小高度 key = [$key] height = [$height]")
                    }
                }
            }
        }
    }

    /**
     * Runs the JS reuse hook first, then notifies the host. An indexPosition of -1 selects
     * statusDelegate; any other value selects scrollItemStatusDelegate and also passes the index.
     */
    internal fun doViewReuse(context: GContext, params: Params, rootView: View) {
        onViewReuse(context, params, rootView)
        if (params.indexPosition != -1) {
            params.scrollItemStatusDelegate?.onViewUpdated(params, rootView, params.indexPosition)
        } else {
            params.statusDelegate?.onViewUpdated(params, rootView)
        }
    }

    /**
     * Uses the same delegate choice as doViewReuse, but reports the injection of a newly created
     * view; it is reached only from injectView.
     */
    private fun doViewCreated(context: GContext, params: Params, view: View) {
        onViewCreated(context, params, view)
        if (params.indexPosition != -1) {
            params.scrollItemStatusDelegate?.onViewInjected(params, view, params.indexPosition)
        } else {
            params.statusDelegate?.onViewInjected(params, view)
        }

    }

    /**
     * Status 4 is one of the two values reloadView accepts, the other being 1. JS components are
     * registered and readied only when checkJS on the template data returns true.
     */
    private fun onViewCreated(context: GContext, params: Params, view: View) {
        context.status = 4
        if (isLog()) {
            Log.d("[GaiaX][LIFE]", "onViewCreated $context")
        }
        val templateData = context.templateData
        if (templateData != null && templateData.checkJS()) {
            JSDelegate.registerComponent(context)
            JSDelegate.onReadyComponent(context)
        }
    }

    /**
     * Unlike onViewCreated, the JS reuse hook runs without a checkJS test and leaves
     * context.status unchanged.
     */
    private fun onViewReuse(context: GContext, params: Params, rootView: View) {
        if (isLog()) {
            Log.d("[GaiaX][LIFE]", "onViewReuse $context")
        }
        JSDelegate.onReuseComponent(context)
    }

    /**
     * Dispatches first-time creation by load mode. Any other LoadType does nothing, so
     * createStatus stays as the caller left it.
     */
    private fun onViewPrepareCreate(context: GContext, params: Params) {
        if (isLog()) {
            Log.d("[GaiaX][LIFE]", "onViewPrepareCreate $context")
        }
        when (params.mode) {
            LoadType.ASYNC_NORMAL -> viewCreateAsyncNormal(context, params)
            LoadType.SYNC_NORMAL -> viewCreateSyncNormal(context, params)
            LoadType.ASYNC_NORMAL_SUPER_MERGE -> viewCreateAsyncSuperMerge(context, params)
            else -> {
            }
        }
    }

    /**
     * Dispatches a refresh of an existing root view; the super-merge variant takes params before
     * context. Other modes fall through silently.
     */
    private fun onViewPrepareReuse(context: GContext, params: Params, rootView: View) {
        if (isLog()) {
            Log.d("[GaiaX][LIFE]", "onViewPrepareReuse $context")
        }
        when (params.mode) {
            LoadType.ASYNC_NORMAL -> viewRefreshAsyncNormal(context, params, rootView)
            LoadType.SYNC_NORMAL -> viewRefreshSyncNormal(context, params, rootView)
            LoadType.ASYNC_NORMAL_SUPER_MERGE -> viewRefreshAsyncSuperMerge(params, context, rootView)
            else -> {
            }
        }
    }

    /**
     * Sets status 1 and fires the JS show hook, like onViewVisible, and additionally notifies
     * GContainerHelper. It does nothing when no context is stored for the container.
     */
    private fun onPageVisible(params: Params) {
        val context = ExtFns.getContainerContext(params)
        if (isLog()) {
            Log.d("[GaiaX][LIFE]", "onPageVisible $context")
        }
        context?.apply {
            status = 1
            JSDelegate.onShowComponent(this)
            GContainerHelper.notifyOnPageVisible(this)
        }
    }

    /**
     * Mirror of onPageVisible. Status 2 is rejected by reloadView, so a reload on a hidden page is
     * ignored.
     */
    private fun onPageInvisible(params: Params) {
        val context = ExtFns.getContainerContext(params)
        if (isLog()) {
            Log.d("[GaiaX][LIFE]", "onPageInvisible $context")
        }
        context?.apply {
            status = 2
            JSDelegate.onHiddenComponent(this)
            GContainerHelper.notifyOnPageInvisible(this)
        }
    }

    /**
     * View-level visibility updates only the status and the JS show hook, with no GContainerHelper
     * notice. Repeated calls just set status 1 again and call the hook again.
     */
    private fun onViewVisible(params: Params) {
        val context = ExtFns.getContainerContext(params)
        if (isLog()) {
            Log.d("[GaiaX][LIFE]", "onViewVisible $context")
        }
        context?.apply {
            status = 1
            JSDelegate.onShowComponent(this)
        }
    }

    private fun onViewInvisible(params: Params) {
        val context = ExtFns.getContainerContext(params)
        if (isLog()) {
            Log.d("[GaiaX][LIFE]", "onViewInvisible $context")
        }
        context?.apply {
            status = 2
            JSDelegate.onHiddenComponent(this)
        }
    }

    /**
     * Tears down in a fixed order: JS destroy and unregister, release of the root view's
     * GViewData, then detaching the context from the container. Params are released next if asked,
     * then status becomes 3 and createStatus 0, and finally the context is released if asked.
     * onViewReload keeps params; onViewCreate's recovery path keeps both params and context.
     */
    private fun onViewDestroy(
            params: Params,
            isNeedReleaseParams: Boolean = true,
            isNeedReleaseContext: Boolean = true
    ) {
        val context = ExtFns.getContainerContext(params)
        context?.run {
            val templateId = this.templateId
            // The root view is held through a SoftReference and may already be cleared; in that
            // case the view-data release is skipped.
            val rootView = context.rootViewRef
            val view = rootView?.get()
            if (isLog()) {
                Log.d("[GaiaX][LIFE]", "onViewDestroy $context")
                Log.d(
                        TAG,
                        "视图解除 模板ID = [${params.templateId}] 已存储模板ID = [${templateId}] " +
                                "模板绑定类型 = [${context.createStatus}] 视口 = ${params.viewPort} " +
                                "加载类型 = ${params.mode} sNeedReleaseParams = [${isNeedReleaseParams}] isNeedReleaseContext = [${isNeedReleaseContext}]"
                )
            }
            JSDelegate.onDestroyComponent(this)
            JSDelegate.unregisterComponent(this)
            // Only views implementing IRootViewData carry data here. The field is cleared even
            // when its value was not a GViewData.
            if (view is IRootViewData) {
                val viewData = view.viewData
                if (viewData != null) {
                    (viewData as? GViewData)?.release()
                }
                view.viewData = null
            }

            //设置容器上的context为null
            ExtFns.setContextToContainer(params, null)

            if (isNeedReleaseParams) {
                params.release()
            }

            // These values mark the context as destroyed (3) and unbound (0); when
            // isNeedReleaseContext is false, that marked context is left for the caller.
            status = 3
            createStatus = 0
            if (isNeedReleaseContext) {
                context.release()
            }
        }
    }

    /**
     * 可允许多次调用
     */
    override fun visibleView(params: Params) {
        onViewVisible(params)
    }

    /**
     * 可允许多次调用
     */
    override fun invisibleView(params: Params) {
        onViewInvisible(params)
    }

    override fun visiblePage(params: Params) {
        onPageVisible(params)
    }

    override fun invisiblePage(params: Params) {
        onPageInvisible(params)
    }

    override fun unbindView(params: Params) {
        onViewDestroy(params)
    }

    /**
     * Reloads only when status is 1 or 4. Other statuses are logged under the JS log flag and
     * ignored, and a container with no stored context is ignored as well.
     */
    override fun reloadView(params: Params) {
        val context = ExtFns.getContainerContext(params)
        if (context != null) {
            if (context.status != 1 && context.status != 4) {
                if (isJSLog()) {
                    Log.d(TAG, "reloadView status error = ${context.status}")
                }
            } else {
                onViewReload(params)
            }
        }
    }

    /**
     * 必须在主线程执行
     */
    override fun bindView(params: Params) {
        // Rendering entry point; all of the work is delegated to onViewCreate.
        onViewCreate(params)
    }

    /**
     * 渲染核心流程
     */
    private fun onViewCreate(params: Params) {
        // Containers that are not a ViewGroup are ignored entirely: no context is created and no
        // alarm is raised.
        if (params.container !is ViewGroup) {
            return
        }
        // Start time for every monitorTime call made for this bind, taken from
        // SystemClock.currentThreadTimeMillis.
        params.bindTime = SystemClock.currentThreadTimeMillis()
        // The data delegate may replace the bound JSON, and a null result keeps the original.
        // params.data is cast to JSONObject before it is offered to the delegate.
        val jsonObject = params.dataDelegate?.onData(params.data as JSONObject)
        if (jsonObject != null) {
            params.data = jsonObject
        }

        // Snapshots the template id, the held root view and createStatus from the context; these
        // three values decide which branch below runs.
        var context = initContext(params)
        val containerChildCount: Int = (context.container as ViewGroup).childCount
        var templateId = context.rootViewData?.detailData?.templatePathInfo?.id
        var view = context.rootViewRef?.get()
        var type = context.createStatus

        // An empty container with a non-zero createStatus is treated as an inconsistent state. The
        // context is torn down without releasing params or context, then re-initialised and all
        // three snapshots are re-read, so the branch below sees fresh state.
        if (containerChildCount == 0 && type != 0) {
            onViewDestroy(params, isNeedReleaseParams = false, isNeedReleaseContext = false)
            context = initContext(params)
            templateId = context.rootViewData?.detailData?.templatePathInfo?.id
            view = context.rootViewRef?.get()
            type = context.createStatus
            if (isLog()) {
                Log.d(
                        TAG,
                        "视图构建 异常状态 模板ID = [${params.templateId}] 已存储模板ID = [${templateId}] " +
                                "模板绑定类型 = [${context.createStatus}] 视口 = ${params.viewPort} " +
                                "加载类型 = ${params.mode} 容器childCount = $containerChildCount view = $view"
                )
            }
        }

        if (isLog()) {
            Log.d(
                    TAG,
                    "视图构建 模板ID = [${params.templateId}] 已存储模板ID = [${templateId}] 模板绑定类型 = [${context.createStatus}] " +
                            "视口 = ${params.viewPort} 加载类型 = ${params.mode}"
            )
        }
        // Fills the min-height cache before any create path, so the async create paths can apply
        // it to the container.
        calculateTemplateSimpleHeight(context, params)
        when {
            // Type 0 with no view means a first build, and type 0 with a view is marked created
            // (2) and then reused or reloaded. Type 1 restarts creation, and type 3 with a view is
            // refreshed again. Types 2 and 4 rebuild from scratch if the soft reference was
            // cleared, otherwise they recreate. Anything else, including 3 with no view, raises a
            // monitor alarm.
            0 == type && view == null -> {
                if (isLog()) {
                    Log.d(TAG, "视图构建 开始根据模板数据创建视图 GConstant.BIND_TYPE_UNKNOW == type && view == null")
                }
                onViewPrepareCreate(context, params)
            }
            0 == type && view != null -> {
                if (isLog()) {
                    Log.d(TAG, "视图构建 开始根据模板数据创建视图 GConstant.BIND_TYPE_UNKNOW == type && view != null")
                }
                context.createStatus = 2
                onViewRecreate(context, params, view, templateId)
            }
            1 == type -> {
                if (isLog()) {
                    Log.d(TAG, "视图构建 强制刷新首次构建过程 GConstant.BIND_TYPE_CREATEING == type")
                }
                onViewPrepareCreate(context, params)
            }
            3 == type && view != null -> {
                if (isLog()) {
                    Log.d(TAG, "视图重建 强制刷新二次重建过程 GConstant.BIND_TYPE_REFRESHING == type && view != null")
                }
                onViewRecreate(context, params, view, templateId)
            }
            2 == type || 4 == type -> {
                if (view == null) {
                    if (isLog()) {
                        Log.d(
                                TAG,
                                "视图构建 开始根据模板数据创建视图 (GConstant.BIND_TYPE_CREATED == type || GConstant.BIND_TYPE_REFRESHED == type) && view == null"
                        )
                    }
                    // createStatus goes back to 0 here, and the create path it dispatches to then
                    // moves it to 1.
                    type = 0
                    context.createStatus = type
                    onViewPrepareCreate(context, params)
                } else {
                    if (isLog()) {
                        Log.d(
                                TAG,
                                "视图重建 开始根据模板数据重建视图 (GConstant.BIND_TYPE_CREATED == type || GConstant.BIND_TYPE_REFRESHED == type) && view != null"
                        )
                    }
                    onViewRecreate(context, params, view, templateId)
                }
            }
            else -> {
                if (isLog()) {
                    Log.d(TAG, "视图构建 绑定类型错误 退出当前构建过程 else")
                }
                val monitor = EnvProvider.instance.monitor
                monitor?.alarm(
                        "4004",
                        params.templateBiz,
                        params.templateId,
                        params.templateVersion,
                        "渲染状态异常 onViewCreate type = $type view = ${(view == null)}"
                )
            }
        }
    }

    /**
     * Reuses and updates the context already stored on the container when there is one. Otherwise
     * it creates a context and attaches it to the container, so later calls with the same params
     * find it.
     */
    private fun initContext(params: Params): GContext {
        val context = ExtFns.getContainerContext(params)
        if (context == null) {
            GaiaXContext.createContext(params).run {
                ExtFns.setContextToContainer(params, this)
                return this!!
            }
        } else {
            GaiaXContext.updateContext(context, params)
            return context
        }
    }

    /**
     * 首次创建
     * 全异步执行 模板创建逻辑
     */
    private fun viewCreateAsyncSuperMerge(context: GContext, params: Params) {
        if (isLog()) {
            Log.d(TAG, "viewCreateAsyncSuperMerge() called with: context = $context, params = $params")
        }
        // Set on the calling thread before the task is scheduled, so a bind that arrives while the
        // task is pending takes the type 1 branch and restarts creation.
        context.createStatus = 1
        updateContainerMinHeight(context, params)
        context.executeMainTask(object : GTask(context) {
            override fun doRun() {
                val initMonitor = EnvProvider.instance.monitor
                initMonitor?.monitor("template_createview", params.templateBiz, params.templateId, null, "init")
                val templateData = context.templateData
                if (templateData != null) {
                    context.flagWorkThread()
                    // The preload super-merge loader is chained ahead of the normal super-merge
                    // loader. build() yields the merged GViewData or null, and a null result ends
                    // in injectView's failure alarm.
                    val moduleMergeViewBuilder = GModulePreLoadSuperMergeLoad(context, templateData).chain(
                            GModuleNormalSuperMergeLoad(
                                    context,
                                    templateData
                            )
                    )
                    val mergeViewData: GViewData? = moduleMergeViewBuilder.build()

                    val viewRef = mergeViewData?.viewRef
                    val rootView = viewRef?.get()
                    // A LightTemplate root runs executeTask on this thread before the view is
                    // handed to the UI step; other roots skip this.
                    if (rootView is LightTemplate) {
                        rootView.executeTask()
                    }
                    context.withUi {
                        injectView(context, params, rootView)
                    }
                } else {
                    // Missing template data resets createStatus to 0, so a later bind starts a
                    // fresh build through the type 0 branch.
                    context.createStatus = 0
                    val monitor = EnvProvider.instance.monitor
                    monitor?.alarm(
                            "4004",
                            params.templateBiz,
                            params.templateId,
                            params.templateVersion,
                            "渲染状态异常 viewCreateAsyncSuperMerge"
                    )
                }
            }
        })

    }

    /**
     * 属于 ASYNC_NORMAL_SUPER_MERGE 二次重建
     * 只执行 模板刷新逻辑
     * rootView 须为 LightTemplate
     */
    private fun viewRefreshAsyncSuperMerge(params: Params, context: GContext, rootView: View) {
        if (isLog()) {
            Log.d(TAG, "viewRefreshAsyncSuperMerge() called with: context = $context, params = $params")
        }
        // Roots that are not LightTemplate are ignored: createStatus is left unchanged and no
        // callbacks fire.
        if (rootView is LightTemplate) {
            context.createStatus = 3
            // resetTemplate runs on the calling thread before scheduling; inside the task both
            // refresh loaders run, followed by executeTask on the template.
            rootView.resetTemplate()
            context.executeMainTask(object : GTask(context) {
                override fun doRun() {
                    context.flagWorkThread()
                    val templateData = context.templateData
                    if (templateData != null) {
                        val moduleLoaderBuilder = GModulePreLoadSuperMergeRefresh(
                                context,
                                rootView,
                                templateData
                        ).chain(GModuleNormalSuperMergeRefresh(context, rootView, templateData))
                        moduleLoaderBuilder.build()
                        rootView.executeTask()
                    }

                    // The UI step runs even when template data is missing, so within this path
                    // createStatus reaches 4 and the reuse callbacks fire.
                    context.withUi {
                        context.createStatus = 4
                        doViewReuse(context, params, rootView)
                        val monitor = EnvProvider.instance.monitor
                        monitor?.monitorTime(
                                params.templateId,
                                params.templateBiz,
                                SystemClock.currentThreadTimeMillis() - params.bindTime
                        )
                    }
                }
            })
        }
    }

    /**
     * Builds and injects in one call on the current thread. Unlike the async paths, it neither
     * applies the min-height cache nor calls flagWorkThread.
     */
    private fun viewCreateSyncNormal(context: GContext, params: Params) {
        if (isLog()) {
            Log.d(TAG, "viewCreateSyncNormal() called with: context = $context, params = $params")
        }
        val monitor = EnvProvider.instance.monitor
        monitor?.monitor("template_createview", params.templateBiz, params.templateId, null, "init")
        context.createStatus = 1
        val templateData = context.templateData
        if (templateData != null) {
            val moduleMergeViewBuilder = GModulePreLoadNormalLoad(context).chain(
                    GModuleNormalLoad(context, templateData)
            )
            val mergeViewData: GViewData? = moduleMergeViewBuilder.build()
            injectView(context, params, mergeViewData?.viewRef())
        } else {
            context.createStatus = 0
            val monitor = EnvProvider.instance.monitor
            monitor?.alarm(
                    "4004",
                    params.templateBiz,
                    params.templateId,
                    params.templateVersion,
                    "渲染状态异常 viewCreateSyncNormal"
            )
        }
    }

    /**
     * The loaders update rootView in place, then executeSubTasks runs before createStatus becomes
     * 4 and the reuse callbacks fire. The sub-tasks still run when template data is null.
     */
    private fun viewRefreshSyncNormal(context: GContext, params: Params, rootView: View) {
        if (isLog()) {
            Log.d(TAG, "viewRefreshSyncNormal() called with: context = $context, params = $params")
        }
        context.createStatus = 3
        val templateData = context.templateData
        if (templateData != null) {
            val moduleLoaderBuilder = GModulePreLoadNormalRefresh(
                    context,
                    rootView,
                    templateData
            ).chain(GModuleNormalRefresh(context, rootView, templateData))
            moduleLoaderBuilder.build()
        }

        context.executeSubTasks()
        context.createStatus = 4
        doViewReuse(context, params, rootView)
        val monitor = EnvProvider.instance.monitor
        monitor?.monitorTime(
                params.templateId,
                params.templateBiz,
                SystemClock.currentThreadTimeMillis() - params.bindTime
        )
    }

    private fun viewCreateAsyncNormal(context: GContext, params: Params) {
        if (isLog()) {
            Log.d(TAG, "viewCreateAsyncNormal() called with: context = $context, params = $params")
        }

        context.createStatus = 1

        // Applied after createStatus 1 and before scheduling, so the empty container keeps the
        // cached height until injectView resets it to 0.
        updateContainerMinHeight(context, params)

        context.executeMainTask(object : GTask(context) {
            override fun doRun() {
                val initMonitor = EnvProvider.instance.monitor
                initMonitor?.monitor("template_createview", params.templateBiz, params.templateId, null, "init")

                val templateData = context.templateData
                if (templateData != null) {
                    context.flagWorkThread()
                    val moduleMergeViewBuilder = GModulePreLoadNormalLoad(context).chain(
                            GModuleNormalLoad(context, templateData)
                    )
                    val mergeViewData: GViewData? = moduleMergeViewBuilder.build()
                    val view = mergeViewData?.viewRef()
                    context.withUi {
                        injectView(context, params, view)
                    }
                } else {
                    // As in the other create paths, a null template data leaves createStatus at 0
                    // and raises an alarm, so no UI step is scheduled.
                    context.createStatus = 0
                    val monitor = EnvProvider.instance.monitor
                    monitor?.alarm(
                            "4004",
                            params.templateBiz,
                            params.templateId,
                            params.templateVersion,
                            "渲染状态异常 viewCreateAsyncNormal ${context.templateBiz} ${context.templateId}"
                    )
                }
            }
        })
    }

    /**
     * flagDelaySubTask is set inside the task before the loaders run. The sub-tasks are then run
     * by executeSubTasks inside the withUi(true) block, ahead of createStatus 4 and the reuse
     * callbacks.
     */
    private fun viewRefreshAsyncNormal(context: GContext, params: Params, rootView: View) {
        if (isLog()) {
            Log.d(TAG, "viewRefreshAsyncNormal() called with: context = $context, params = $params")
        }
        context.createStatus = 3
        context.executeMainTask(object : GTask(context) {
            override fun doRun() {
                context.flagDelaySubTask()
                context.flagWorkThread()
                val templateData = context.templateData
                if (templateData != null) {
                    val moduleLoaderBuilder = GModulePreLoadNormalRefresh(
                            context,
                            rootView,
                            templateData
                    ).chain(GModuleNormalRefresh(context, rootView, templateData))
                    moduleLoaderBuilder.build()
                }

                context.withUi(true) {
                    context.executeSubTasks()
                    context.createStatus = 4
                    doViewReuse(context, params, rootView)
                    val monitor = EnvProvider.instance.monitor
                    monitor?.monitorTime(
                            params.templateId,
                            params.templateBiz,
                            SystemClock.currentThreadTimeMillis() - params.bindTime
                    )
                }
            }
        })
    }

    /**
     * 视图复用\重新构建(模板变更或重新创建过的视图)
     */
    private fun onViewRecreate(context: GContext, params: Params, view: View?, templateId: String?) {
        // A full reload happens when jsStatus is 10, the context reports a change, or GModuleData
        // says this template id changed, and jsStatus is reset to 0 before reloading. Otherwise
        // the held view is refreshed in place through onViewPrepareReuse.
        if (context.jsStatus == 10 || context.isChanged
            || GModuleData.templateChanged(templateId)
        ) {
            context.jsStatus = 0
            onViewReload(params)
        } else {
            onViewPrepareReuse(context, params, view!!)
        }
    }

    /**
     * Hides the view, destroys it while keeping params (the context itself is released), then
     * re-enters onViewCreate with the same params.
     */
    private fun onViewReload(params: Params) {
        onViewInvisible(params)
        onViewDestroy(params, isNeedReleaseParams = false)
        onViewCreate(params)
    }

    /**
     * Final step of every create path. A null view or a non-ViewGroup container resets
     * createStatus to 0 and raises an alarm without touching the container.
     */
    internal fun injectView(context: GContext, params: Params, view: View?) {
        if (view == null || params.container !is ViewGroup) {
            context.createStatus = 0
            val monitor = EnvProvider.instance.monitor
            monitor?.alarm(
                    "4003",
                    params.templateBiz,
                    params.templateId,
                    params.templateVersion,
                    "渲染失败（view为空）"
            )
            return
        }
        // The root view is kept only through a soft reference, which is why onViewCreate handles a
        // non-zero createStatus with a null view.
        context.rootViewRef = SoftReference<View>(view)
        context.rootViewData = ViewDataUtils.getViewData(view)
        context.createStatus = 2

        (params.container as ViewGroup).removeAllViews()
        (params.container as ViewGroup).addView(view)

        // Callbacks fire after the view has been attached, so the delegates receive a view that is
        // already inside the container.
        doViewCreated(context, params, view)

        // Clears any minimum height reserved by updateContainerMinHeight, now that real content is
        // present, and then refreshes the cache from the new view.
        params.container?.minimumHeight = 0
        updateMinHeightCache(params, view)

        val monitor = EnvProvider.instance.monitor
        monitor?.monitor("template_createview", params.templateBiz, params.templateId, null, "success")


        monitor?.monitorTime(
                params.templateId,
                params.templateBiz,
                SystemClock.currentThreadTimeMillis() - params.bindTime
        )
    }

    /**
     * 缓存最新的模板高度
     */
    private fun updateMinHeightCache(params: Params, view: View) {
        // Overwrites only keys already cached by calculateTemplateSimpleHeight; templates that
        // were never measured are not added. The stored value is the view's layoutParams height as
        // a Float, so 300 becomes 300.0f.
        val key = params.templateBiz + params.templateId
        if (templateMinHeightCache.containsKey(key)) {
            templateMinHeightCache[key] = view.layoutParams.height.toFloat()
            if (isLog()) {
                Log.d(TAG, "updateMinHeightCache() called with: height = ${view.layoutParams.height.toFloat()}")
            }
        }
    }


    /**
     * The instance is built on the first call, and every later call returns that same instance.
     */
    override fun experiment(): IExperiment {
        if (experiment == null) {
            experiment = ExperimentApi()
        }
        return experiment!!
    }

    /**
     * Same lazy pattern as experiment(): a StableApi is created on the first call and then reused.
     */
    override fun stable(): IStable {
        if (stable == null) {
            stable = StableApi()
        }
        return stable!!
    }

    companion object {
        private const val TAG = "[GaiaX][IMPL]"
    }
}
