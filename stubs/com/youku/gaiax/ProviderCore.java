/* Stand-in for the GaiaX render core's provider registry (com.youku.gaiax.ProviderCore): it hands
 * the engine the proxies that the host set on EnvProvider. */
package com.youku.gaiax;

import android.content.Context;

import com.youku.gaiax.api.proxy.IProxyApp;
import com.youku.gaiax.api.proxy.IProxyFeatures;
import com.youku.gaiax.api.proxy.IProxyLightViews;
import com.youku.gaiax.api.proxy.IProxyMonitor;
import com.youku.gaiax.api.proxy.IProxySource;
import com.youku.gaiax.api.proxy.IProxyTask;
import com.youku.gaiax.api.proxy.IProxyViews;
import com.youku.gaiax.env.EnvProvider;

public class ProviderCore {
    public static final ProviderCore instance = new ProviderCore();
    /** Reads the host's app proxy at each call, so it works before and after the host sets it. */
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
        IProxyTask hostTask = env().getTask();
        if (hostTask != null) hostTask.executeTask(runnable); else new Thread(runnable::invoke).start();
    };

    private static EnvProvider env() { return EnvProvider.Companion.getInstance(); }

    public static ProviderCore getInstance() { return instance; }

    public IProxyApp getApp() { return env().getApp(); }
    public IProxyFeatures getFeatures() { return env().getFeatures(); }
    public IProxyMonitor getMonitor() { return env().getMonitor(); }
    public IProxySource getSource() { return env().getSource(); }
    public IProxyViews getViews() { return env().getViews(); }
    public IProxyLightViews getLightViews() { return env().getLightViews(); }
}
