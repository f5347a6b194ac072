/*
 * Page-wide context contract: it holds references to the app, activity, fragment, bundle, style
 * and config objects, and offers the threads and task scheduling that page code runs on. It
 * exposes the page's root container and its EventDispatcher. EventDispatcher reads the container
 * through getPageContainer and, when off the main thread, resolves targets inside
 * runOnDomThreadLocked. Work can be posted to the UI or dom thread, run as tagged tasks with a
 * TaskType and Priority, or grouped as dependent tasks under an anchor task.
 */
package com.youku.arch.v2.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.youku.arch.core.SyncBarrierHandler;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.UncheckedCallable;
import com.youku.arch.v2.adapter.ViewTypeSupport;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.PopLayerManager;
import com.youku.css.binder.CssBinder;
import com.youku.kubus.EventBus;
import com.youku.middlewareservice.provider.task.CallableCB;
import com.youku.middlewareservice.provider.task.DependentTask;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;

public interface IContext extends Serializable {
    Application getApp();

    void setApp(Application application);

    Activity getActivity();

    void setActivity(Activity activity);

    ViewTypeSupport getViewTypeSupport();

    void setViewTypeSupport(ViewTypeSupport viewTypeSupport);

    ConfigManager getConfigManager();

    void setConfigManager(ConfigManager configManager);

    PopLayerManager getPopLayerManager();

    void setPopLayerManager(PopLayerManager popLayerManager);

    GenericFragment getFragment();

    void setFragment(GenericFragment fragment);

    ActivityValue getActivityValue();

    void setActivityValue(ActivityValue activityValue);

    String getBundleLocation();

    void setBundleLocation(String location);

    Bundle getBundle();

    /**
     * 页面全局样式缓存，为 Module 提供样式缓存
     */
    @Deprecated
    Map getCssMap();

    @Deprecated
    void setCssMap(Map map);

    IContext getBaseContext();

    StyleVisitor getStyleVisitor();

    /**
     * 维护 css 结构
     */
    @Deprecated
    CssBinder getCssBinder();

    @Deprecated
    void setCssBinder(CssBinder cssBinder);

    /**
     * This is the root of the module, component and item tree. EventDispatcher calls it on every
     * dispatch and, on the main thread, synchronizes on the returned object while it resolves
     * coordinates.
     */
    IContainer getPageContainer();

    EventDispatcher getEventDispatcher();

    HashMap getStyle();

    void setStyle(HashMap style);

    void runOnUIThread(Runnable runnable);

    void runOnUIThreadLocked(Runnable runnable);

    /**
     * Get the handler of the worker thread,尽量不要使用
     */
    SyncBarrierHandler getHandler();

    /**
     * This is the UI-thread handler, as opposed to the SyncBarrierHandler that getHandler returns.
     */
    Handler getUIHandler();

    void runOnDomThread(Runnable runnable);

    /**
     * EventDispatcher passes coordinate resolution here whenever it runs off the main thread, then
     * reads the list that the runnable fills.
     */
    void runOnDomThreadLocked(Runnable runnable);

    /**
     * 异步执行任务
     *
     * @param task      Callable任务
     * @param listener  任务完成监听
     * @param taskType  任务重要程度类型 @see {@link TaskType}
     * @param priority  任务优先级   @see {@link Priority}
     * @param tag       任务 TAG
     */
    void runTask(@NonNull String tag, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> listener);


    <V> V runOnDomThreadLocked(UncheckedCallable<V> callable);

    /**
     * 异步执行任务
     *
     * @param runnable 任务
     * @param taskType 任务重要程度类型
     * @param priority 任务优先级
     * @param tag      任务 TAG
     */
    void runTask(@NonNull String tag, TaskType taskType, Priority priority, Runnable runnable);


    /**
     * Being a ConcurrentMap, it lets entries be shared across the UI, dom and task threads without
     * extra locking on the map itself.
     */
    ConcurrentMap<String, Object> getConcurrentMap();

    EventBus getEventBus();

    /**
     * 释放页面相关所有资源
     */
    void release();

    void runDependentTasks(@NonNull final DependentTask dependentTask);

    /**
     * 初始化 DEP 依赖任务
     *
     * @param parentTaskTag            父任务 TAG
     * @param anchorDependentTaskCount DEP 依赖任务数目
     */
    void initTaskGroup(final String parentTaskTag, int anchorDependentTaskCount);


    /**
     * 显式初始化工作线程
     */
    void initWorkerThread();

    <Params, Progress, TResult> void executeDomTask(final DomTask<Params, Progress, TResult> asynctask, final Params[] params);

    <Params, Progress, TResult> void executeDomTask(final Handler handler, final DomTask<Params, Progress, TResult> asynctask, final Params[] params);

    /**
     * The two forms mirror runTask: one wraps a Runnable, the other a Callable whose result goes
     * to a CallableCB; each also takes a parent DependentTask, a tag, a type and a priority.
     */
    DependentTask createDependentTask(@NonNull final DependentTask parent, @NonNull final String TAG, final TaskType taskType, final Priority priority, final Runnable runnable);

    DependentTask createDependentTask(@NonNull final DependentTask parent, @NonNull final String TAG, final TaskType taskType, final Priority priority, final Callable<?> callable, final CallableCB<?> callableCB);

    /**
     * Unlike createDependentTask, it takes no Runnable or Callable, only a tag, type and priority,
     * and it returns a DependentTask that can be passed as a parent there.
     */
    DependentTask createAnchorTask(@NonNull final String TAG, final TaskType taskType, Priority priority);

    /**
     * 暂停任务
     */
    void pauseTasks();

    /**
     * 恢复任务
     */
    void resumeTasks();

    void setPageName(String pageName);

    String getPageName();

}
