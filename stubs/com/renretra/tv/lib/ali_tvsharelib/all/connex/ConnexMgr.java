package com.renretra.tv.lib.ali_tvsharelib.all.connex;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;

/** Stand-in for the TV share library's connection manager (ali_tvsharelib connex): the network's state, from the app's connectivity manager. */
public class ConnexMgr {
    private static final ConnexMgr INST = new ConnexMgr();

    public static ConnexMgr getInstance() { return INST; }

    public boolean isConnected() { return ConnectivityMgr.getInstance().isConnected(); }
}
