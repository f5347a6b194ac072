package com.renretra.tv.lib.ali_tvsharelib.all.connex;

/** Stand-in for the TV share library's connection manager (ali_tvsharelib connex): the network's state, from the app's connectivity manager. */
public class ConnectivityMgr {
    private static final ConnectivityMgr INST = new ConnectivityMgr();

    public static ConnectivityMgr getInst() { return INST; }

    public boolean isConnected() { return com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr.getInstance().isConnected(); }
}
