/*
 * Holds the per-page runtime that a page's components share: an event bus with its own executor, a
 * Bundle and a ConcurrentMap for shared values, a main-thread Handler, a DOM-thread
 * SyncBarrierHandler, a task group on the task runner, and style state built through a
 * StyleVisitor. initWorkerThread must run before getHandler or any DOM-thread method, because the
 * DOM handler is null until then. setPageName opens the task group that the runTask and
 * create*Task calls use. release sets a flag that makes the DOM posting methods and
 * runOnUIThreadLocked do nothing, clears queued messages, closes the task group and stops the
 * private DOM thread. A later initWorkerThread clears the flag again.
 */
package com.youku.arch.v2.core;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.core.SyncBarrierHandler;
import com.youku.arch.util.HandlerUtil;
import com.youku.arch.util.LogUtil;
import com.youku.arch.util.Util;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.UncheckedCallable;
import com.youku.arch.v2.adapter.ViewTypeSupport;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.PopLayerManager;
import com.youku.arch.v2.view.AbsBasePreRender;
import com.youku.css.binder.CssBinder;
import com.youku.css.dto.Css;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.middlewareservice.provider.config.OneConfigProviderProxy;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.middlewareservice.provider.lightwidget.LightWidgetProviderProxy;
import com.youku.middlewareservice.provider.task.CallableCB;
import com.youku.middlewareservice.provider.task.DependentTask;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.middlewareservice.provider.task.YKExecutorService;
import com.youku.style.IStyleContainer;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PageContext extends ContextWrapper implements IContext {

    private static final String TAG = "OneArch.PageContext";

    /**
     * When an IpChange instance is set and reports support for a method's key, that method hands
     * its arguments to it and skips its own body; each method below starts with this same check.
     */
    private static transient IpChange $ipChange;
    /**
     * Executor name "page N", where N is the counter value this instance took from index at
     * construction.
     */
    private final String mEventBusExecutorName;

    /**
     * Counter shared by all instances: each constructor takes the next value, while setPageName
     * reads the current value at the time it is called.
     */
    private static AtomicInteger index = new AtomicInteger(0);

    private final Bundle mBundle;
    private final ConcurrentMap<String, Object> mConcurrentMap;
    private EventDispatcher mEventDispatcher;

    // DOM thread shared by all page contexts when "shareDOMThread" is enabled
    private static HandlerThread sHandlerThread;

    /**
     * Assigned only in initWorkerThread; volatile so that threads posting later see the handler
     * created there.
     */
    private volatile SyncBarrierHandler mDOMHandler;
    /**
     * Bound to the main looper at construction and not reassigned anywhere in this class.
     */
    private volatile Handler mUIHandler;
    private GenericFragment mFragment;

    private ConfigManager mConfigManager;

    private ViewTypeSupport mViewTypeSupport;

    private String mPageName;
    private PopLayerManager mPopLayerManager;

    //引用容器
    private IContainer mPageContainer;

    @Deprecated
    private CssBinder mCssBinder;
    /**
     * Source of the style map, css map and css binder; setCssMap, getCssMap and getCssBinder all
     * read through it.
     */
    private StyleVisitor mStyleVisitor;
    @Deprecated
    private Map<String, Css> mCssMap;
    private HashMap mStyle;

    /**
     * Private DOM thread, used when shareDOMThread is off; release quits only this thread, never
     * the shared one.
     */
    private HandlerThread mHandlerThread;
    private EventBus mEventBus;
    /**
     * Set by release and cleared by initWorkerThread; checked by the DOM posting methods and
     * runOnUIThreadLocked, but not by runOnUIThread.
     */
    private volatile boolean isReleased;
    /**
     * Group name given to initTaskGroup; null before that call and after release, and passed
     * unchanged to the task-runner calls below.
     */
    private String taskGroupName;

    public PageContext() {
        this(null);
    }

    public PageContext(IContext context) {
        super(context);

        mEventBusExecutorName = "page " + index.getAndIncrement();
        // The bus gets its own executor named by mEventBusExecutorName, given the processor count
        // twice, a 60 second time with its unit, and an unbounded LinkedBlockingQueue;
        // no-subscriber logging and no-subscriber events are switched off.
        mEventBus = new EventBusBuilder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).loggable(false).name("page")
                .executorService(new YKExecutorService(mEventBusExecutorName, Runtime.getRuntime().availableProcessors(), Runtime.getRuntime()
                        .availableProcessors(), 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>())).build();
        mBundle = new Bundle();
        mConcurrentMap = new ConcurrentHashMap<>();
        mUIHandler = new Handler(Looper.getMainLooper());
        mEventDispatcher = new EventDispatcher(this);

        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.v(TAG, "page context [" + mEventBus.getChannelId() + "] created");
        }
    }

    public void setPageContainer(IContainer container) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45187")) {
            $ipChange.ipc$dispatch("45187", new Object[]{this,container});
            return;
        }

        this.mPageContainer = container;
    }

    @Override
    public void initWorkerThread() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45216")) {
            $ipChange.ipc$dispatch("45216", new Object[]{this});
            return;
        }

        // Read on every call, so one call can pick the shared thread and a later call the private
        // one.
        boolean shareDOMThread = OneConfigProviderProxy.getConfig("onearch_configures", "shareDOMThread", false);
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.w(TAG, "shareDOMThread: " + shareDOMThread);
        }

        if (shareDOMThread) {
            // The shared thread is built once, named after the channel id of the first context
            // that needs it, and reused by later contexts.
            if (null == sHandlerThread) {
                sHandlerThread = new HandlerThread(mEventBus.getChannelId());
            }

            if (!sHandlerThread.isAlive()) {
                sHandlerThread.start();
            }

            // Each context gets its own SyncBarrierHandler, but in this branch all of them post to
            // the one shared looper.
            mDOMHandler = new SyncBarrierHandler(sHandlerThread.getLooper());
        } else {
            // A HandlerThread can be started only once, so a thread past the NEW state is
            // replaced: a live one is quit first, then a fresh one is built. For example, a second
            // call after release finds a TERMINATED thread and builds a new one.
            if (null == mHandlerThread || mHandlerThread.getState() != Thread.State.NEW) {
                if (null != mHandlerThread && mHandlerThread.isAlive()) {
                    // quitSafely, available from API 18, lets messages that are already due run
                    // before the looper stops; older releases fall back to quit, which drops the
                    // whole queue.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mHandlerThread.quitSafely();
                    } else {
                        mHandlerThread.quit();
                    }
                }
                mHandlerThread = new HandlerThread(mEventBus.getChannelId());
            }

            // The handler is rebuilt only when a thread is started here, so it points at the
            // looper of the thread just started.
            if (!mHandlerThread.isAlive()) {
                mHandlerThread.start();
                mDOMHandler = new SyncBarrierHandler(mHandlerThread.getLooper());
            }
        }

        // Clears the release flag so the posting methods accept work again.
        isReleased = false;

        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.v(TAG, "page context [" + mEventBus.getChannelId() + "] worker thread started");
        }
    }

    @Override
    public EventBus getEventBus() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45223")) {
            return (EventBus) $ipChange.ipc$dispatch("45223", new Object[]{this});
        }

        return mEventBus;
    }

    @Override
    public Bundle getBundle() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45229")) {
            return (Bundle) $ipChange.ipc$dispatch("45229", new Object[]{this});
        }

        return mBundle;
    }

    @Override
    public ConcurrentMap<String, Object> getConcurrentMap() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45245")) {
            return (ConcurrentMap) $ipChange.ipc$dispatch("45245", new Object[]{this});
        }

        return mConcurrentMap;
    }

    @Override
    public GenericFragment getFragment() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45251")) {
            return (GenericFragment) $ipChange.ipc$dispatch("45251", new Object[]{this});
        }

        return mFragment;
    }

    @Override
    public void setFragment(GenericFragment fragment) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45258")) {
            $ipChange.ipc$dispatch("45258", new Object[]{this, fragment});
            return;
        }

        mFragment = fragment;
    }

    @Override
    public ConfigManager getConfigManager() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45301")) {
            return (ConfigManager) $ipChange.ipc$dispatch("45301", new Object[]{this});
        }

        return mConfigManager;
    }

    @Override
    public void setConfigManager(ConfigManager configManager) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45332")) {
            $ipChange.ipc$dispatch("45332", new Object[]{this, configManager});
            return;
        }

        mConfigManager = configManager;
    }

    @Override
    public void setPageName(String pageName) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45369")) {
            $ipChange.ipc$dispatch("45369", new Object[]{this, pageName});
            return;
        }

        mPageName = pageName;
        // The group name is the page name plus the counter's current value, not this instance's
        // own number. For example, after three contexts are built, setPageName("home") gives
        // "home3", with 10 passed as the thread count.
        initTaskGroup(mPageName + index.get(), 10);
    }

    @Override
    public String getPageName() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45374")) {
            return (String) $ipChange.ipc$dispatch("45374", new Object[]{this});
        }

        // Util.throwIfNull is applied first, to cover the case where setPageName has not run yet.
        Util.throwIfNull(mPageName);
        return mPageName;
    }

    @Override
    public EventDispatcher getEventDispatcher() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45380")) {
            return (EventDispatcher) $ipChange.ipc$dispatch("45380", new Object[]{this});
        }

        return mEventDispatcher;
    }

    @Override
    public PopLayerManager getPopLayerManager() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45401")) {
            return (PopLayerManager) $ipChange.ipc$dispatch("45401", new Object[]{this});
        }

        return mPopLayerManager;
    }

    @Override
    public void setPopLayerManager(PopLayerManager popLayerManager) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45402")) {
            $ipChange.ipc$dispatch("45402", new Object[]{this, popLayerManager});
            return;
        }

        mPopLayerManager = popLayerManager;
    }

    @Override
    public IContainer getPageContainer() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45407")) {
            return (IContainer) $ipChange.ipc$dispatch("45407", new Object[]{this});
        }

        return mPageContainer;
    }

    @Override
    public SyncBarrierHandler getHandler() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45466")) {
            return (SyncBarrierHandler) $ipChange.ipc$dispatch("45466", new Object[]{this});
        }

        // The handler is null until initWorkerThread has run, so Util.throwIfNull checks it before
        // it is returned.
        Util.throwIfNull(mDOMHandler);
        return mDOMHandler;
    }

    @Override
    public Handler getUIHandler() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45473")) {
            return (Handler) $ipChange.ipc$dispatch("45473", new Object[]{this});
        }

        return mUIHandler;
    }

    @Override
    public void runOnDomThreadLocked(Runnable task) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45482")) {
            $ipChange.ipc$dispatch("45482", new Object[]{this, task});
            return;
        }

        // Util.throwIf receives whether the caller is on the main looper, because postAndWait
        // holds the calling thread until the DOM handler has run the task.
        Util.throwIf(Looper.getMainLooper() == Looper.myLooper());
        if (!isReleased) {
            HandlerUtil.postAndWait(mDOMHandler, task);
        }
    }


    @Override
    public  <Params, Progress, Result> void executeDomTask(DomTask<Params, Progress, Result> task, Params[] params) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45499")) {
            $ipChange.ipc$dispatch("45499", new Object[]{this, task, params});
            return;
        }

        // Uses the DOM handler, so initWorkerThread must have run; the overload below lets the
        // caller choose any handler.
        executeDomTask(mDOMHandler, task, params);
    }

    @Override
    public  <Params, Progress, Result> void executeDomTask(Handler handler, DomTask<Params, Progress, Result> task,
                                                           Params[] params) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45528")) {
            $ipChange.ipc$dispatch("45528", new Object[]{this, handler, task, params});
            return;
        }

        task.execute(handler, params);
    }

    @Override
    public <V> V runOnDomThreadLocked(final UncheckedCallable<V> task) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45575")) {
            return (V) $ipChange.ipc$dispatch("45575", new Object[]{this, task});
        }

        // After release the task is not run and null is returned, so callers must accept a null
        // result.
        if (!isReleased) {
            return HandlerUtil.postAndWait(mDOMHandler, task);
        }

        return null;
    }

    @Override
    public void runOnDomThread(Runnable task) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45590")) {
            $ipChange.ipc$dispatch("45590", new Object[]{this, task});
            return;
        }

        if (!isReleased) {
            // Runs the task inline when the caller is already on the DOM thread, which avoids a
            // trip through the queue; otherwise it is queued on the DOM looper.
            if (HandlerUtil.checkThreadAccess(mDOMHandler)) {
                task.run();
            } else {
                mDOMHandler.post(task);
            }
        }
    }

    @Override
    public void runOnUIThreadLocked(Runnable task) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45605")) {
            $ipChange.ipc$dispatch("45605", new Object[]{this, task});
            return;
        }

        if (!isReleased) {
            // Unlike the DOM variant of this method, no main-looper check is made before waiting.
            HandlerUtil.postAndWait(mUIHandler, task);
        }
    }

    @Override
    public void runOnUIThread(Runnable task) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45622")) {
            $ipChange.ipc$dispatch("45622", new Object[]{this, task});
            return;
        }

        // Makes the same inline-or-post choice as runOnDomThread, but for the main thread and with
        // no isReleased check, so it still runs or posts tasks after release.
        if (HandlerUtil.checkThreadAccess(mUIHandler)) {
            task.run();
        } else {
            mUIHandler.post(task);
        }
    }

    @Override
    public void release() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45629")) {
            $ipChange.ipc$dispatch("45629", new Object[]{this});
            return;
        }

        // The flag is set first so that concurrent posting calls stop queuing DOM work before the
        // queues are cleared.
        isReleased = true;

        // Passing null removes every callback and message this handler queued; on the shared DOM
        // thread, only this context's handler is cleared.
        mUIHandler.removeCallbacksAndMessages(null);
        if (null != mDOMHandler) {
            mDOMHandler.removeCallbacksAndMessages(null);
        }

        // After this, taskGroupName is null, so later task calls pass a null group until
        // setPageName or initTaskGroup runs again.
        if (null != taskGroupName) {
            TaskRunnerProviderProxy.getProxy().destroyGroup(taskGroupName);
        }
        taskGroupName = null;

        // Only the private thread is stopped; the shared DOM thread keeps running.
        if (mHandlerThread != null && mHandlerThread.isAlive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mHandlerThread.quitSafely();
            } else {
                mHandlerThread.quit();
            }

            if (AppInfoProviderProxy.isDebuggable()) {
                LogUtil.v(TAG, "page context [" + mEventBus.getChannelId() + "] mHandlerThread quit");
            }
        }

        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.v(TAG, "page context [" + mEventBus.getChannelId() + "] released");
        }

        // Caches keyed by thread id are released for both threads, so the shared thread's caches
        // are dropped whenever any context is released once that thread exists.
        if (null != mHandlerThread) {
            AbsBasePreRender.releaseCaches(mHandlerThread.getId());
            LightWidgetProviderProxy.releasePreloadImage(mHandlerThread.getId());
        }

        if (null != sHandlerThread) {
            AbsBasePreRender.releaseCaches(sHandlerThread.getId());
            LightWidgetProviderProxy.releasePreloadImage(sHandlerThread.getId());
        }
    }

    @Override
    public ViewTypeSupport getViewTypeSupport() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45633")) {
            return (ViewTypeSupport) $ipChange.ipc$dispatch("45633", new Object[]{this});
        }

        // Built lazily from the "component_config_file" path config and then cached; while there
        // is no config manager or no path, it returns null and tries again on the next call.
        if (mViewTypeSupport == null && mConfigManager != null && mConfigManager.getPathConfig("component_config_file") != null) {
            mViewTypeSupport = ViewTypeSupport.getInstance(mConfigManager.getPathConfig("component_config_file"));
        }

        return mViewTypeSupport;
    }

    @Override
    public void setViewTypeSupport(ViewTypeSupport viewTypeSupport) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45638")) {
            $ipChange.ipc$dispatch("45638", new Object[]{this, viewTypeSupport});
            return;
        }

        mViewTypeSupport = viewTypeSupport;
    }

    @Override
    public void setStyle(HashMap style) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45671")) {
            $ipChange.ipc$dispatch("45671", new Object[]{this, style});
            return;
        }

        mStyle = style;
        // Each call replaces the visitor; setCssMap then reads the style map, css map and binder
        // back from the new visitor.
        mStyleVisitor = new StyleVisitor<>(style);
        setCssMap(style);
        // The container attached to the visitor is the parent fragment if it is an
        // IStyleContainer, otherwise the fragment's activity if that is one; with no fragment set,
        // none is attached.
        if (null != mFragment && null != mStyleVisitor) {
            Object fragment = mFragment.getParentFragment();
            if (fragment instanceof IStyleContainer) {
                mStyleVisitor.setContainer((IStyleContainer) fragment);
            } else {
                Object context = mFragment.getActivity();
                if (context instanceof IStyleContainer) {
                    mStyleVisitor.setContainer((IStyleContainer) context);
                }
            }
        }
    }

    @Override
    public HashMap getStyle() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45701")) {
            return (HashMap) $ipChange.ipc$dispatch("45701", new Object[]{this});
        }

        return mStyle;
    }


    @Override
    public void setCssMap(Map cssMap) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45711")) {
            $ipChange.ipc$dispatch("45711", new Object[]{this, cssMap});
            return;
        }

        // The argument only gates the update: a null map or a missing visitor leaves all state
        // unchanged, and every new value comes from mStyleVisitor.
        if (cssMap == null) {
            return;
        }
        if (mStyleVisitor == null) {
            return;
        }

        // A HashMap style is kept as the same object, any other non-empty map is copied into a new
        // HashMap, and an empty or null style leaves mStyle as it was.
        if (mStyleVisitor.getStyle() instanceof HashMap) {
            mStyle = (HashMap) mStyleVisitor.getStyle();
        } else if (mStyleVisitor.getStyle() != null && !mStyleVisitor.getStyle().isEmpty()) {
            HashMap hashMap = new HashMap(mStyleVisitor.getStyle());
            mStyle = hashMap;
        }
        mCssMap = mStyleVisitor.getCssMap();
        setCssBinder(mStyleVisitor.getCssBinder());
    }

    @Override
    public Map getCssMap() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45774")) {
            return (Map) $ipChange.ipc$dispatch("45774", new Object[]{this});
        }

        // With no visitor, each call stores and returns a new empty ConcurrentHashMap, so entries
        // put into it are gone on the next call.
        if (mStyleVisitor == null) {
            mCssMap = new ConcurrentHashMap();
            return mCssMap;
        }
        return mStyleVisitor.getCssMap();
    }

    @Override
    public CssBinder getCssBinder() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45816")) {
            return (CssBinder) $ipChange.ipc$dispatch("45816", new Object[]{this});
        }

        if (mStyleVisitor != null) {
            return mStyleVisitor.getCssBinder();
        }
        return null;
    }

    @Override
    public void setCssBinder(CssBinder cssBinder) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45821")) {
            $ipChange.ipc$dispatch("45821", new Object[]{this, cssBinder});
            return;
        }

        // The argument is not stored; mCssBinder is taken from the visitor, and stays as it was
        // when there is no visitor.
        if (mStyleVisitor != null) {
            mCssBinder = mStyleVisitor.getCssBinder();
        }
    }


    @Override
    public void initTaskGroup(String page, int threadNum) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45901")) {
            $ipChange.ipc$dispatch("45901", new Object[]{this, page, threadNum});
            return;
        }

        // The name is kept so that the task calls below and release can address this group.
        this.taskGroupName = page;
        TaskRunnerProviderProxy.initTaskGroup(page, threadNum);
    }

    @Override
    public void runTask(String pageName, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> callableCB) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45908")) {
            $ipChange.ipc$dispatch("45908", new Object[]{this,pageName, taskType, priority, task, callableCB});
            return;
        }

        // The group is chosen by taskGroupName; pageName is passed along as a separate argument.
        TaskRunnerProviderProxy.runTask(taskGroupName, pageName, taskType, priority, task, callableCB);
    }

    @Override
    public void runTask(@NonNull String pageName, TaskType taskType, Priority priority, Runnable runnable) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45911")) {
            $ipChange.ipc$dispatch("45911", new Object[]{this,pageName, taskType, priority, runnable});
            return;
        }

        TaskRunnerProviderProxy.runTask(taskGroupName, pageName, taskType, priority, runnable);
    }

    @Override
    public DependentTask createDependentTask(DependentTask parent, String taskName, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> callableCB) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45950")) {
            return (DependentTask) $ipChange.ipc$dispatch("45950", new Object[]{this,parent, taskName, taskType, priority, task, callableCB});
        }

        return TaskRunnerProviderProxy.createDependentTask(taskGroupName, parent, taskName, taskType, priority, task, callableCB);
    }

    @Override
    public DependentTask createDependentTask(@NonNull DependentTask parent, @NonNull String taskName, TaskType taskType, Priority priority, Runnable runnable) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45967")) {
            return (DependentTask) $ipChange.ipc$dispatch("45967", new Object[]{this,parent, taskName, taskType, priority, runnable});
        }

        return TaskRunnerProviderProxy.createDependentTask(taskGroupName, parent, taskName, taskType, priority, runnable);
    }

    @Override
    public DependentTask createAnchorTask(String pageName, TaskType type, Priority priority) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "45980")) {
            return (DependentTask) $ipChange.ipc$dispatch("45980", new Object[]{this,pageName, type, priority});
        }

        return TaskRunnerProviderProxy.createAnchorTask(taskGroupName, pageName, type, priority);
    }

    @Override
    public void runDependentTasks(DependentTask anchorTask) {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "46052")) {
            $ipChange.ipc$dispatch("46052", new Object[]{this,anchorTask});
            return;
        }

        TaskRunnerProviderProxy.runDependentTasks(anchorTask);
    }

    @Override
    public void pauseTasks() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "46238")) {
            $ipChange.ipc$dispatch("46238", new Object[]{this});
            return;
        }

        TaskRunnerProviderProxy.pauseTasks(taskGroupName);
    }

    @Override
    public void resumeTasks() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "46322")) {
            $ipChange.ipc$dispatch("46322", new Object[]{this});
            return;
        }

        TaskRunnerProviderProxy.resumeTasks(taskGroupName);
    }

    @Override
    public StyleVisitor getStyleVisitor() {
        if (null != $ipChange && AndroidInstantRuntime.support($ipChange, "46354")) {
            return (StyleVisitor) $ipChange.ipc$dispatch("46354", new Object[]{this});
        }

        return mStyleVisitor;
    }
}
