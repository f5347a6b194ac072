package com.renretra.tv.lib.ali_tvsharelib.all.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renretra.tv.lib.ali_tvsharelib.LibContext;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the TV share library's connectivity monitor (ali_tvsharelib), which is not here: called members only, read from the system's ConnectivityManager. */
public class ConnectivityMonitor {
    private static final ConnectivityMonitor INSTANCE = new ConnectivityMonitor();
    private final List<ConnectivityMgr.IConnectivityListener> listeners = new ArrayList<>();

    public static ConnectivityMonitor getInstance() { return INSTANCE; }

    /** The new listener hears the current type at once. */
    public void addListener(ConnectivityMgr.IConnectivityListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
        listener.onConnectivityChanged(getConnectivityType());
    }

    public void removeListener(ConnectivityMgr.IConnectivityListener listener) { listeners.remove(listener); }

    public ConnectivityMgr.ConnectivityType getConnectivityType() {
        ConnectivityManager cm = (ConnectivityManager) LibContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return ConnectivityMgr.ConnectivityType.NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI: return ConnectivityMgr.ConnectivityType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET: return ConnectivityMgr.ConnectivityType.ETHERNET;
            default: return ConnectivityMgr.ConnectivityType.MOBILE;
        }
    }
}
