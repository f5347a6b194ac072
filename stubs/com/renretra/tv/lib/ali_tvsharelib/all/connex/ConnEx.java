package com.renretra.tv.lib.ali_tvsharelib.all.connex;

/**
 * Stand-in for the TV share library's connection engine (ali_tvsharelib connex), a native engine
 * that is not here: it never starts.
 */
public class ConnEx {
    private static final ConnEx INST = new ConnEx();

    public static ConnEx getInst() { return INST; }

    public boolean isStarted() { return false; }
}
