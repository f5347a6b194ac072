/*
 * Gives an activity-wide context that owns a background "DOM" handler thread and a main-thread
 * handler, and forwards task scheduling to TaskRunnerProviderProxy under one stored group name.
 * The no-arg constructor builds its own event bus and creates the worker thread without starting
 * it, so initWorkerThread must run before getHandler or any DOM-thread method. The run methods
 * post work to the matching handler, and the Locked variants go through HandlerUtil.postAndWait.
 * Page-level members either throw UnsupportedOperationException or return null and ignore writes.
 */
package com.youku.arch.v2.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.youku.arch.core.SyncBarrierHandler;
import com.youku.arch.util.HandlerUtil;
import com.youku.arch.util.Util;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.UncheckedCallable;
import com.youku.arch.v2.adapter.ViewTypeSupport;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.PopLayerManager;
import com.youku.css.binder.CssBinder;
import com.youku.kubus.EventBusBuilder;
import com.youku.middlewareservice.provider.task.CallableCB;
import com.youku.middlewareservice.provider.task.DependentTask;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.style.StyleVisitor;

import java.util.Map;
import java.util.concurrent.Callable;

public class ActivityContext extends ContextWrapper {

    private static final String TAG = "OneArch.ActivityContext";
    /**
     * Assigned only in initWorkerThread and null until then.
     */
    private SyncBarrierHandler mDOMHandler;
    private Handler mUIHandler;
    /**
     * Only the no-arg constructor sets this and mUIHandler, so a context built from a parent
     * leaves both null.
     */
    private HandlerThread mHandlerThread;
    /**
     * Set by initTaskGroup; every task method passes it to the proxy, so before that call they
     * pass null as the group.
     */
    private String taskGroupName;

    public ActivityContext() {
        // The event bus is named "activity" and has no-subscriber logging and no-subscriber events
        // turned off.
        super(ContextImpl.createContainerContext(new EventBusBuilder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).loggable(false).name("activity").build()));

        // The thread is named after the event bus channel id.
        mHandlerThread = new HandlerThread(getEventBus().getChannelId());
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    public ActivityContext(IContext parent) {
        super(parent);
    }

    /**
     * This context has no page container, fragment, config manager or event dispatcher, so these
     * members throw instead of returning a value.
     */
    @Override
    public IContainer getPageContainer() {
        throw new UnsupportedOperationException();
    }

    @Override
    public GenericFragment getFragment() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setFragment(GenericFragment fragment) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setConfigManager(ConfigManager configManager) {
        throw new UnsupportedOperationException();
    }

    @Override
    public EventDispatcher getEventDispatcher() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void initWorkerThread() {
        // The isAlive guard means repeated calls start the thread and build mDOMHandler only once.
        if (!mHandlerThread.isAlive()) {
            mHandlerThread.start();
            // HandlerThread.getLooper blocks until the new thread has prepared its looper, so the
            // handler is bound to a live looper.
            mDOMHandler = new SyncBarrierHandler(mHandlerThread.getLooper());
        }
    }


    @Override
    public SyncBarrierHandler getHandler() {
        // Fails fast when initWorkerThread has not run yet.
        Util.throwIfNull(mDOMHandler);
        return mDOMHandler;
    }

    @Override
    public Handler getUIHandler() {
        return mUIHandler;
    }

    @Override
    public void runOnDomThreadLocked(Runnable runnable) {
        // Waiting on the DOM thread from the main thread is not allowed
        Util.throwIf(Looper.getMainLooper() == Looper.myLooper());
        // The runnable goes to HandlerUtil.postAndWait on the DOM handler. This happens only after
        // the main-looper check above passes.
        HandlerUtil.postAndWait(mDOMHandler, runnable);
    }

    @Override
    public <Params, Progress, Result> void executeDomTask(DomTask<Params, Progress, Result> task, Params[] params) {
        executeDomTask(mDOMHandler, task, params);
    }

    @Override
    public <Params, Progress, Result> void executeDomTask(Handler handler, DomTask<Params, Progress, Result> task, Params[] params) {
        // The task decides how to use the handler, so callers can pass a handler other than the
        // DOM one.
        task.execute(handler, params);
    }


    @Override
    public <V> V runOnDomThreadLocked(UncheckedCallable<V> callable) {
        // Unlike the Runnable overload, this has no main-thread check before the wait.
        return HandlerUtil.postAndWait(mDOMHandler, callable);
    }

    @Override
    public void runOnDomThread(Runnable runnable) {
        // When HandlerUtil.checkThreadAccess accepts the current thread, the runnable runs at
        // once. Otherwise it is queued on the DOM looper.
        if (HandlerUtil.checkThreadAccess(mDOMHandler)) {
            runnable.run();
        } else {
            mDOMHandler.post(runnable);
        }
    }

    @Override
    public void runOnUIThreadLocked(Runnable runnable) {
        // No guard here against calling from the main thread itself.
        HandlerUtil.postAndWait(mUIHandler, runnable);
    }

    @Override
    public void runOnUIThread(Runnable runnable) {
        if (HandlerUtil.checkThreadAccess(mUIHandler)) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }
    }

    @Override
    public void release() {
        super.release();
        // The group is destroyed by getPageName, not by the stored taskGroupName.
        TaskRunnerProviderProxy.getProxy().destroyGroup(getPageName());

        // A null token removes every pending callback and message, including runnables queued by
        // runOnUIThread. The DOM handler needs a null check because initWorkerThread may never
        // have run.
        mUIHandler.removeCallbacksAndMessages(null);
        if (mDOMHandler != null) {
            mDOMHandler.removeCallbacksAndMessages(null);
        }

        // Looper.quit drops any messages still queued on the worker thread.
        if (mHandlerThread != null && mHandlerThread.isAlive()) {
            mHandlerThread.quit();
        }

    }

    /**
     * Activity level has no CSS, pop-layer, style or view-type support: the getters return null
     * and the setters discard their argument.
     */
    @Override
    public CssBinder getCssBinder() {
        return null;
    }

    @Override
    public Map getCssMap() {
        return null;
    }

    @Override
    public PopLayerManager getPopLayerManager() {
        return null;
    }

    @Override
    public StyleVisitor getStyleVisitor() {
        return null;
    }

    @Override
    public ViewTypeSupport getViewTypeSupport() {
        return null;
    }

    @Override
    public void setCssBinder(CssBinder cssBinder) {

    }

    @Override
    public void setCssMap(Map cssMap) {

    }

    @Override
    public void setPopLayerManager(PopLayerManager popLayerManager) {

    }


    @Override
    public void setViewTypeSupport(ViewTypeSupport viewTypeSupport) {

    }

    @Override
    public void initTaskGroup(String taskGroupName, int totalTaskSize) {
        // Must run before runTask, createDependentTask, createAnchorTask, pauseTasks or
        // resumeTasks, since they all read this field.
        this.taskGroupName = taskGroupName;
        TaskRunnerProviderProxy.initTaskGroup(taskGroupName, totalTaskSize);
    }


    @Override
    public void runTask(String taskName, TaskType taskType,
                        Priority priority, Callable<?> task, CallableCB<?> callback) {
        TaskRunnerProviderProxy.runTask(taskGroupName, taskName, taskType,
                priority, task, callback);
    }

    @Override
    public void runTask(@NonNull String taskName, TaskType taskType,
                        Priority priority, Runnable task) {
        TaskRunnerProviderProxy.runTask(taskGroupName, taskName, taskType,
                priority, task);
    }

    @Override
    public DependentTask createDependentTask(DependentTask nextTask, String taskName, TaskType taskType,
                                             Priority priority, Callable<?> task, CallableCB<?> callback) {
        return TaskRunnerProviderProxy.createDependentTask(taskGroupName,
                nextTask, taskName, taskType, priority, task, callback);
    }

    @Override
    public DependentTask createDependentTask(@NonNull DependentTask nextTask, @NonNull String taskName, TaskType taskType,
                                             Priority priority, Runnable task) {
        return TaskRunnerProviderProxy.createDependentTask(taskGroupName,
                nextTask, taskName, taskType, priority, task);
    }


    @Override
    public DependentTask createAnchorTask(String taskName, TaskType taskType, Priority priority) {
        return TaskRunnerProviderProxy.createAnchorTask(taskGroupName, taskName,
                taskType, priority);
    }

    @Override
    public void runDependentTasks(DependentTask lastTask) {
        // No group name is passed here; only lastTask is handed to the proxy.
        TaskRunnerProviderProxy.runDependentTasks(lastTask);
    }

    @Override
    public void pauseTasks() {
        // Pauses and resumes act on the stored group name.
        TaskRunnerProviderProxy.pauseTasks(taskGroupName);
    }

    @Override
    public void resumeTasks() {
        TaskRunnerProviderProxy.resumeTasks(taskGroupName);
    }
}
