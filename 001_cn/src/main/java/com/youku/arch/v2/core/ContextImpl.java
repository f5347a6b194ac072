package com.youku.arch.v2.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.youku.arch.core.SyncBarrierHandler;
import com.youku.arch.util.LogUtil;
import com.youku.arch.util.ReflectionUtil;
import com.youku.arch.util.Util;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.UncheckedCallable;
import com.youku.arch.v2.adapter.ViewTypeSupport;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.PopLayerManager;
import com.youku.css.binder.CssBinder;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;
import com.youku.middlewareservice.provider.task.CallableCB;
import com.youku.middlewareservice.provider.task.DependentTask;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Container-level IContext that only stores plain values handed to it by its owner: activity,
 * application, bundle, shared map, event bus, config, page name, style, activity value and pop
 * layer manager. Every thread, handler, fragment, dispatcher and view-type operation throws
 * UnsupportedOperationException, and the task and CSS members return null or do nothing.
 */
public class ContextImpl implements IContext {

    private static final String TAG = "OneArch.PageContext";

    private Activity mActivity;
    /**
     * Seeded at construction from ReflectionUtil.getApplication(); setApp can replace it, and
     * getApp fails through Util.throwIfNull while it is still null.
     */
    private Application mApplication = ReflectionUtil.getApplication();
    /**
     * Final and created once, so getBundle always returns this same instance and callers share its
     * contents rather than replacing the bundle.
     */
    private final Bundle mBundle = new Bundle();
    /**
     * A concurrent map, so callers on different threads can exchange values through
     * getConcurrentMap; it is final and never swapped.
     */
    private final ConcurrentMap<String, Object> mConcurrentMap = new ConcurrentHashMap<String, Object>();
    /**
     * Assigned by both factories before the context is returned; release and the factory logs read
     * its channel id.
     */
    private EventBus mEventBus;
    private HashMap mStyle;
    private ConfigManager mConfigManager;
    private String mPageName;
    private String mBundleLocation;
    private ActivityValue mActivityValue;
    private PopLayerManager mPopLayerManager;

    /**
     * Package-private, so code outside this package obtains instances only through
     * createContainerContext.
     */
    ContextImpl() {
    }

    @Override
    public void initWorkerThread() {
        throw new UnsupportedOperationException();
    }

    @Override
    public EventBus getEventBus() {
        return mEventBus;
    }

    /**
     * Plain replacement: nothing registered on the previous bus is moved or released, and the
     * factories call this once right after construction.
     */
    public void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Override
    public IContext getBaseContext() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Bundle getBundle() {
        return mBundle;
    }

    @Override
    public ConcurrentMap<String, Object> getConcurrentMap() {
        return mConcurrentMap;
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
    public ConfigManager getConfigManager() {
        return mConfigManager;
    }

    @Override
    public void setConfigManager(ConfigManager configManager) {
        mConfigManager = configManager;
    }

    @Override
    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /**
     * Unlike the other getters, this one throws through Util.throwIfNull when setPageName was
     * never called or was given null, rather than returning null.
     */
    @Override
    public String getPageName() {
        Util.throwIfNull(mPageName);
        return mPageName;
    }

    @Override
    public EventDispatcher getEventDispatcher() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Application getApp() {
        Util.throwIfNull(mApplication);
        return mApplication;
    }

    @Override
    public IContainer getPageContainer() {
        throw new UnsupportedOperationException();
    }

    @Override
    public SyncBarrierHandler getHandler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Handler getUIHandler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void runOnDomThreadLocked(Runnable r) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <Params, Progress, Result> void executeDomTask(final DomTask<Params, Progress, Result> domTask, final Params[] params) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <Params, Progress, Result> void executeDomTask(final Handler handler, final DomTask<Params, Progress, Result> domTask, final Params[] params) {
        throw new UnsupportedOperationException();
    }

    @Override
    public <V> V runOnDomThreadLocked(UncheckedCallable<V> callable) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void runOnDomThread(final Runnable r) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void runOnUIThreadLocked(Runnable r) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void runOnUIThread(Runnable r) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void release() {
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.v(TAG, "page context [" + mEventBus.getChannelId() + "] released");
        }
    }

    @Override
    public String getBundleLocation() {
        return mBundleLocation;
    }

    @Override
    public void setBundleLocation(String location) {
        mBundleLocation = location;
    }

    @Override
    public ViewTypeSupport getViewTypeSupport() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setViewTypeSupport(ViewTypeSupport viewTypeSupport) {
        throw new UnsupportedOperationException();
    }

    /**
     * Wraps a caller-supplied bus, so several contexts built this way can share one channel; the
     * "created" log runs only when the app is debuggable.
     */
    public static IContext createContainerContext(EventBus eventBus) {
        ContextImpl context = new ContextImpl();
        context.setEventBus(eventBus);
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.v(TAG, "page context [" + eventBus.getChannelId() + "] created");
        }
        return context;
    }

    /**
     * Builds a fresh loggable bus named "container" on each call, so every context made here gets
     * its own bus instance.
     */
    public static IContext createContainerContext() {
        ContextImpl context = new ContextImpl();
        EventBus eventBus = new EventBusBuilder().loggable(true).name("container").build();
        context.setEventBus(eventBus);
        if (AppInfoProviderProxy.isDebuggable()) {
            LogUtil.v(TAG, "page context [" + eventBus.getChannelId() + "] created");
        }
        return context;
    }

    @Override
    public HashMap getStyle() {
        return mStyle;
    }

    @Override
    public void setStyle(HashMap style) {
        mStyle = style;
    }

    @Override
    public void setApp(final Application application) {
        mApplication = application;
    }

    @Override
    public ActivityValue getActivityValue() {
        return mActivityValue;
    }

    @Override
    public void setActivityValue(final ActivityValue activityValue) {
        mActivityValue = activityValue;
    }

    @Override
    public PopLayerManager getPopLayerManager() {
        return mPopLayerManager;
    }

    @Override
    public void setPopLayerManager(PopLayerManager popLayerManager) {
        mPopLayerManager = popLayerManager;
    }

    @Override
    public DependentTask createAnchorTask(@NonNull String taskName, TaskType taskType, Priority priority) {
        return null;
    }

    @Override
    public DependentTask createDependentTask(@NonNull DependentTask cmptAnchorTask, @NonNull String componentName, TaskType taskType, Priority priority, Runnable task) {
        return null;
    }

    @Override
    public DependentTask createDependentTask(@NonNull DependentTask cmptAnchorTask, @NonNull String componentName, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> taskCB) {
        return null;
    }

    @Override
    public CssBinder getCssBinder() {
        return null;
    }

    @Override
    public Map getCssMap() {
        return null;
    }

    @Override
    public StyleVisitor getStyleVisitor() {
        return null;
    }

    @Override
    public void initTaskGroup(String groupName, int dimensionSize) {

    }

    @Override
    public void pauseTasks() {

    }

    @Override
    public void resumeTasks() {

    }

    @Override
    public void runDependentTasks(@NonNull DependentTask anchorTask) {

    }

    @Override
    public void runTask(@NonNull String taskName, TaskType taskType, Priority priority, Runnable task) {

    }

    @Override
    public void runTask(@NonNull String taskName, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> taskCB) {

    }

    @Override
    public void setCssBinder(CssBinder cssBinder) {

    }

    @Override
    public void setCssMap(Map cssMap) {

    }
}
