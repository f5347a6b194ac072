/*
 * Passes each IContext call shown here straight to one wrapped base context, so a subclass can
 * override only the calls it wants to change. The base comes from the constructor or, if that was
 * null, from a single later attachBaseContext call. Apart from that one reference, the wrapper
 * keeps no state, so the base owns all the values that are read and written.
 */
package com.youku.arch.v2.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.youku.arch.core.SyncBarrierHandler;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.UncheckedCallable;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.PopLayerManager;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class ContextWrapper implements IContext {
    /**
     * Null when the constructor received null and attachBaseContext has not run yet; until then
     * every forwarding method throws NullPointerException.
     */
    private IContext mBase;

    /**
     * Passing null defers the base to attachBaseContext; passing a non-null value makes any later
     * attachBaseContext call throw.
     */
    public ContextWrapper(IContext mBase) {
        this.mBase = mBase;
    }

    @Override
    public void initWorkerThread() {
        mBase.initWorkerThread();
    }

    @Override
    public EventBus getEventBus() {
        return mBase.getEventBus();
    }

    @Override
    public IContext getBaseContext() {
        // Returns only the direct delegate; with nested wrappers, a caller must call
        // getBaseContext repeatedly to reach the innermost context.
        return mBase;
    }

    public void attachBaseContext(IContext mBase) {
        // The base can be set only once, so a second attach, or an attach after a non-null
        // constructor argument, fails instead of replacing the delegate.
        if (this.mBase != null) {
            throw new IllegalStateException("Base context already set");
        }
        this.mBase = mBase;
    }

    @Override
    public void setBundleLocation(String bundleLocation) {
        mBase.setBundleLocation(bundleLocation);
    }

    @Override
    public Activity getActivity() {
        return mBase.getActivity();
    }

    @Override
    public void setActivity(Activity activity) {
        mBase.setActivity(activity);
    }

    @Override
    public Bundle getBundle() {
        return mBase.getBundle();
    }

    @Override
    public ConcurrentMap<String, Object> getConcurrentMap() {
        return mBase.getConcurrentMap();
    }

    @Override
    public GenericFragment getFragment() {
        return mBase.getFragment();
    }

    @Override
    public void setFragment(GenericFragment genericFragment) {
        mBase.setFragment(genericFragment);
    }

    @Override
    public ConfigManager getConfigManager() {
        return mBase.getConfigManager();
    }

    @Override
    public void setConfigManager(ConfigManager configManager) {
        mBase.setConfigManager(configManager);
    }


    @Override
    public void setPageName(String pageName) {
        mBase.setPageName(pageName);
    }

    @Override
    public String getPageName() {
        return mBase.getPageName();
    }

    @Override
    public EventDispatcher getEventDispatcher() {
        return mBase.getEventDispatcher();
    }

    @Override
    public Application getApp() {
        return mBase.getApp();
    }

    @Override
    public IContainer getPageContainer() {
        return mBase.getPageContainer();
    }

    @Override
    public SyncBarrierHandler getHandler() {
        return mBase.getHandler();
    }

    @Override
    public Handler getUIHandler() {
        return mBase.getUIHandler();
    }

    @Override
    public void runOnDomThreadLocked(Runnable runnable) {
        mBase.runOnDomThreadLocked(runnable);
    }

    /**
     * The overload without a handler leaves the choice of handler or thread to the base context.
     */
    @Override
    @Deprecated
    public <Params, Progress, Result> void executeDomTask(DomTask<Params, Progress, Result> asyncTask,
                                                          Params[] params) {
        mBase.executeDomTask(asyncTask, params);
    }

    @Override
    @Deprecated
    public <Params, Progress, Result> void executeDomTask(Handler handler,
                                                          DomTask<Params, Progress, Result> asyncTask,
                                                          Params[] params) {
        mBase.executeDomTask(handler, asyncTask, params);
    }

    /**
     * The value returned is exactly what the base returns; the wrapper adds no locking or thread
     * switching of its own.
     */
    @Override
    public <V> V runOnDomThreadLocked(UncheckedCallable<V> callable) {
        return mBase.runOnDomThreadLocked(callable);
    }

    @Override
    public void runOnDomThread(Runnable runnable) {
        mBase.runOnDomThread(runnable);
    }

    @Override
    public void runOnUIThreadLocked(Runnable runnable) {
        mBase.runOnUIThreadLocked(runnable);
    }

    @Override
    public void runOnUIThread(Runnable runnable) {
        mBase.runOnUIThread(runnable);
    }

    /**
     * The wrapper keeps its reference after release, so later calls still reach the released base.
     */
    @Override
    public void release() {
        mBase.release();
    }

    @Override
    public String getBundleLocation() {
        return mBase.getBundleLocation();
    }

    @Override
    public HashMap getStyle() {
        return mBase.getStyle();
    }

    @Override
    public void setStyle(HashMap style) {
        mBase.setStyle(style);
    }

    @Override
    public void setApp(Application application) {
        mBase.setApp(application);
    }

    @Override
    public ActivityValue getActivityValue() {
        return mBase.getActivityValue();
    }

    @Override
    public void setActivityValue(ActivityValue activityValue) {
        mBase.setActivityValue(activityValue);
    }

    @Override
    public PopLayerManager getPopLayerManager() {
        return mBase.getPopLayerManager();
    }

    @Override
    public void setPopLayerManager(PopLayerManager popLayerManager) {
        mBase.setPopLayerManager(popLayerManager);
    }
}
