package com.youku.gaiax;

import android.content.Context;

import com.youku.gaiax.api.proxy.IProxyApp;
import com.youku.gaiax.api.proxy.IProxyFeatures;
import com.youku.gaiax.api.proxy.IProxyMonitor;
import com.youku.gaiax.api.proxy.IProxySource;
import com.youku.gaiax.api.proxy.IProxyTask;

/* Stand-in for the GaiaX render core's provider registry (com.youku.gaiax.ProviderCore): it hands
 * the engine the proxies that the host registers. */
public class ProviderCore {
    public static final ProviderCore instance = new ProviderCore();
    /** Reads the host's app proxy at each call, so it works before and after the host registers. */
    public static final IProxyApp app = new IProxyApp() {
        @Override public Context applicationContext() {
            IProxyApp hostApp = instance.getApp();
            return hostApp == null ? null : hostApp.applicationContext();
        }
        @Override public android.content.res.Resources resources() {
            IProxyApp hostApp = instance.getApp();
            return hostApp == null ? null : hostApp.resources();
        }
        @Override public boolean isNetworkAvailable() {
            IProxyApp hostApp = instance.getApp();
            return hostApp != null && hostApp.isNetworkAvailable();
        }
    };
    /** Runs on the host's task proxy, or on a new thread when the host gave none. */
    public static final IProxyTask task = runnable -> {
        IProxyTask hostTask = instance.hostTask;
        if (hostTask != null) hostTask.executeTask(runnable); else new Thread(runnable::invoke).start();
    };

    private IProxyApp hostApp;
    private IProxyTask hostTask;
    private IProxyFeatures features;
    private IProxyMonitor monitor;
    private IProxySource source;

    public static ProviderCore getInstance() { return instance; }

    public IProxyApp getApp() { return hostApp; }
    public IProxyFeatures getFeatures() { return features; }
    public IProxyMonitor getMonitor() { return monitor; }
    public IProxySource getSource() { return source; }
}
