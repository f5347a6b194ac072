/*
 * GContext holds the state of one rendered template: lifecycle codes, template identity, view
 * data, host delegates and data pipelines keyed by rule. Background work runs through a single
 * main GTask on WorkerExecutor, and executeMainTask drops any earlier task before it schedules a
 * new one. withUi decides where a callback runs from the bits in flag. If the work-thread bit is
 * set, the callback is either queued for executeSubTasks or posted to UiExecutor; otherwise it
 * runs inline. release cancels the main task, clears most fields on the worker executor and
 * removes the context from JSDelegate.reloadContexts.
 */
package com.youku.gaiax

import android.content.Context
import android.view.View
import app.visly.stretch.e
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.context.IContext
import com.youku.gaiax.api.context.IContextActionDelegate
import com.youku.gaiax.api.context.IContextAnimation
import com.youku.gaiax.api.context.IContextData
import com.youku.gaiax.api.context.IContextDataPipeline
import com.youku.gaiax.api.context.IContextDataPipeline1
import com.youku.gaiax.api.context.IContextDataPipeline2
import com.youku.gaiax.api.context.IContextDataPipeline3
import com.youku.gaiax.api.context.IContextDataPipeline4
import com.youku.gaiax.api.context.IContextEvent
import com.youku.gaiax.api.context.IContextParams
import com.youku.gaiax.api.context.IContextRouterDelegate
import com.youku.gaiax.api.context.IContextRouterDelegate2
import com.youku.gaiax.api.context.IContextRouterDelegate3
import com.youku.gaiax.api.context.IContextRule
import com.youku.gaiax.api.context.IContextScroll
import com.youku.gaiax.api.context.IContextScrollDataDiffCallBack
import com.youku.gaiax.api.context.IContextTrack
import com.youku.gaiax.api.context.IContextTrackDelegate
import com.youku.gaiax.api.context.IContextTrackDelegate2
import com.youku.gaiax.api.msg.IContextHostMessage
import com.youku.gaiax.common.utils.Log
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.js.JSDelegate
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.layout.GViewDetailData
import com.youku.gaiax.module.loader.GTask
import com.youku.gaiax.module.render.config.GridConfig
import com.youku.gaiax.module.render.config.ScrollConfig
import com.youku.gaiax.module.render.view.GRecyclerView
import com.youku.gaiax.module.utils.ConfigUtils
import com.youku.gaiax.module.utils.UiExecutor
import com.youku.gaiax.module.utils.WorkerExecutor
import java.lang.ref.SoftReference
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet

@Suppress("DEPRECATION")
class GContext(val context: Context) : IContext {

    companion object {

        /**
         * Page LIFE ON
         */
        const val LIFE_ON_NONE = 0
        const val LIFE_ON_VISIBLE = 1
        const val LIFE_ON_INVISIBLE = 2
        /**
         * CREATED is 4 and DESTROY is 3, so the numbers do not follow lifecycle order and status
         * should be compared for equality only.
         */
        const val LIFE_ON_CREATED = 4
        const val LIFE_ON_DESTROY = 3

        /**
         * JS LIFE ON
         */
        const val JS_LIFE_ON_NONE = 0
        const val JS_LIFE_ON_REGISTER = 1
        const val JS_LIFE_ON_READY = 2
        const val JS_LIFE_ON_SHOW = 3
        const val JS_LIFE_ON_REUSE = 4
        const val JS_LIFE_ON_HIDDEN = 5
        const val JS_LIFE_ON_DESTROY = 6
        const val JS_LIFE_ON_UNREGISTER = 7
        /**
         * NEED_RELOAD stands apart from the consecutive 0 to 7 JS states.
         */
        const val JS_LIFE_ON_NEED_RELOAD = 10

        /**
         * Values stored in createStatus.
         */
        const val BIND_TYPE_NONE = 0
        const val BIND_TYPE_CREATING = 1
        const val BIND_TYPE_CREATED = 2
        const val BIND_TYPE_REFRESHING = 3
        const val BIND_TYPE_REFRESHED = 4

        /**
         * Values stored in loadMode, which starts as ASYNC_NORMAL.
         */
        const val SYNC_NORMAL = 0
        const val ASYNC_NORMAL = 1
        const val ASYNC_NORMAL_SUPER_MERGE = 2

        /**
         * These are bit positions, not masks: position 0 gives mask 1 and position 1 gives mask 2.
         */
        private const val FLAG_FUN_IN_WORK_THREAD = 0
        private const val FLAG_FUN_DELAY_SUB_TASK = 1

        fun create(context: Context): GContext {
            return GContext(context)
        }
    }

    /**
     * Holds a LIFE_ON_* code and is not reset by release.
     */
    var status = LIFE_ON_NONE

    var jsStatus = JS_LIFE_ON_NONE

    var createStatus = BIND_TYPE_NONE

    var container: View? = null

    /**
     * Created on first call to containers(), then cleared and set back to null by release.
     */
    private var containers: CopyOnWriteArraySet<GRecyclerView>? = null

    /**
     * The task last passed to executeMainTask, which is removed from the worker executor when
     * replaced or released.
     */
    private var mainTask: GTask? = null

    var templateBiz: String? = null

    var templateId: String? = null

    var templateVersion: String? = null

    var preloadViewData: GViewData? = null

    var templateData: GTemplateData? = null

    var rootViewData: GViewData? = null

    /**
     * The view may be collected under memory pressure, so get() can return null even while the
     * reference is set.
     */
    var rootViewRef: SoftReference<View>? = null

    var rawJsonData: JSONObject? = null

    var params: IContextParams? = null

    var dataDelegate: IContextData? = null

    var scrollDataDiffCallBack: IContextScrollDataDiffCallBack? = null

    var hostMessage: IContextHostMessage? = null

    var animationDelegate: IContextAnimation? = null

    var eventDispatcher: IContextEvent? = null

    var trackDispatcher: IContextTrack? = null

    var scrollDelegate: IContextScroll? = null

    var srcEventDelegate: IContextEvent? = null
    var srcTrackDelegate: IContextTrackDelegate? = null
    var srcTrackDelegate2: IContextTrackDelegate2? = null
    var srcTrackDelegate3: IContextTrack? = null
    var srcRouterDelegate: IContextRouterDelegate? = null
    var srcRouterDelegate2: IContextRouterDelegate2? = null
    var srcRouterDelegate3: IContextRouterDelegate3? = null
    var srcActionDelegate: IContextActionDelegate? = null

    /**
     * Bit field read by withUi; after flagWorkThread and flagDelaySubTask with sub-tasks enabled,
     * flag is 3.
     */
    var flag = 0

    private fun isInWorkThread(): Boolean {
        return (flag and (1 shl FLAG_FUN_IN_WORK_THREAD)) != 0
    }

    private fun isDelaySubTask(): Boolean {
        return (flag and (1 shl FLAG_FUN_DELAY_SUB_TASK)) != 0
    }

    fun flagWorkThread() {
        this.flag = this.flag or (1 shl FLAG_FUN_IN_WORK_THREAD)
    }

    fun flagDelaySubTask() {
        // With sub-tasks disabled in config the bit stays clear, so withUi never queues anything.
        if (ConfigUtils.isSubTask()) {
            this.flag = this.flag or (1 shl FLAG_FUN_DELAY_SUB_TASK)
        }
    }

    /**
     * Clears both bits, so withUi then runs callbacks inline on the calling thread.
     */
    fun flagEmpty() {
        this.flag = 0
    }

    /**
     * Concurrent FIFO queue filled by withUi and drained only by executeSubTasks.
     */
    private val subTasks: Queue<() -> Unit> = ConcurrentLinkedQueue()
    fun addSubTask(task: () -> Unit) {
        subTasks.add(task)
    }

    /**
     * Polls until the queue is empty, so tasks added while draining also run in this call.
     */
    fun executeSubTasks() {
        var task = subTasks.poll()
        while (task != null) {
            task.invoke()
            task = subTasks.poll()
        }
    }

    /**
     * -1 is the start value and is restored by release.
     */
    var indexPosition = -1
    var scrollPosition = 0
    var viewPort = e<Float>(0f, 0f)

    // 网格列数
    var gridColumn: Int? = null

    @Deprecated("最好将GridConfig迁移到GViewData中")
    var gridConfig: GridConfig? = null

    // 代表父容器的viewData (当前模板的容器是parentDetailData)
    var parentDetailData: GViewDetailData? = null

    @Deprecated("最好将ScrollConfig迁移到GViewData中")
    var scrollConfig: ScrollConfig? = null

    var isChanged = false

    var loadMode = ASYNC_NORMAL

    var isIgnoreJSReuse = false

    var jsComponentId = -1L

    /**
     * Concurrent maps keyed by rule, which release empties on the worker executor.
     */
    val srcDataPipelines1: MutableMap<IContextRule, IContextDataPipeline1<Any>> = ConcurrentHashMap()
    val srcDataPipelines2: MutableMap<IContextRule, IContextDataPipeline2<Any>> = ConcurrentHashMap()
    val srcDataPipelines3: MutableMap<IContextRule, IContextDataPipeline3<Any>> = ConcurrentHashMap()
    val srcDataPipelines4: MutableMap<IContextRule, IContextDataPipeline4<Any>> = ConcurrentHashMap()
    val srcDataPipelines5: MutableMap<IContextRule, IContextDataPipeline> = ConcurrentHashMap()

    var pipelineDispatcher: IContextDataPipeline? = null

    /**
     * The earlier task is removed before scheduling, so at most one main task is tracked at a
     * time.
     */
    fun executeMainTask(task: GTask) {
        releaseMainTask()
        mainTask = task
        WorkerExecutor.action(task)
    }

    private fun releaseMainTask() {
        mainTask?.let {
            // An alarm is reported when the task being dropped had not started running.
            if (!it.isRunning) {
                ProviderCore.instance.monitor?.alarm("4005", null, null, null, "主任务未被执行却已被移除 executeMainTask ")
            }
            WorkerExecutor.removeAction(it)
        }
    }

    /**
     * Cancels the main task synchronously, while the field reset below happens later on a worker
     * thread.
     */
    fun release() {
        mainTask?.let {
            if (!it.isRunning) {
                ProviderCore.instance.monitor?.alarm("4005", null, null, null, "主任务未被执行却已被移除 release")
            }
            WorkerExecutor.removeAction(it)
        }
        mainTask = null

        // Until this action runs, readers still see the old values. status, createStatus,
        // templateId, rootViewData, hostMessage, pipelineDispatcher and the src* delegates are not
        // cleared here.
        WorkerExecutor.action {
            if (Log.isLog()) Log.d("[GaiaX][LIFE]", "release() called:GContext: ${this@GContext}")
            templateData = null
            templateBiz = null
            container = null
            rootViewRef = null
            flag = 0
            indexPosition = -1
            scrollPosition = 0
            params = null
            rawJsonData = null
            dataDelegate = null
            scrollDataDiffCallBack = null
            animationDelegate = null
            eventDispatcher = null
            trackDispatcher = null
            scrollDelegate = null
            gridConfig = null
            parentDetailData = null
            containers?.clear()
            containers = null
            srcDataPipelines1.clear()
            srcDataPipelines2.clear()
            srcDataPipelines3.clear()
            srcDataPipelines4.clear()
            srcDataPipelines5.clear()
        }
        // Runs immediately, before the queued clearing above.
        JSDelegate.reloadContexts.remove(this)
    }

    override fun toString(): String {
        // params.hashCode() yields 0 when params is null, because Kotlin's nullable hashCode
        // returns 0 for null.
        return "GContext(status=$status, createStatus=$createStatus, container=${container?.hashCode() ?: 0}, templateBiz=$templateBiz, templateId=$templateId, params=${params.hashCode()}, hasCode=${this.hashCode()})"
    }

    /**
     * Returns false when no template data is set, and true only when data exists and its checkJS()
     * reports false.
     */
    fun checkJSNoExist(): Boolean {
        // A local copy allows the smart cast, because the property is a mutable var.
        val templateData = this.templateData
        return templateData != null && !templateData.checkJS()
    }

    fun containers(): CopyOnWriteArraySet<GRecyclerView>? {
        if (containers == null) {
            containers = CopyOnWriteArraySet()
        }

        return containers
    }

    /**
     * For example, with flag 3, sub-tasks enabled and ignoreSubTask false, the function is queued;
     * with flag 1 it is posted to UiExecutor.
     */
    fun withUi(ignoreSubTask: Boolean = false, function: () -> Unit) {
        if (isInWorkThread()) {
            // Queuing needs all three conditions; passing ignoreSubTask = true forces a post to
            // the UI executor.
            if (ConfigUtils.isSubTask() && !ignoreSubTask && isDelaySubTask()) {
                addSubTask(function)
            } else {
                UiExecutor.action { function.invoke() }
            }
        } else {
            // Work-thread bit clear: the function runs synchronously on the caller's thread.
            function.invoke()
        }
    }
}
