package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renretra.tv.lib.ali_tvsharelib.LibContext;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class SharedPrefMgr {
    private final SharedPreferences prefs;

    public SharedPrefMgr(String name) { prefs = LibContext.get().getSharedPreferences(name, Context.MODE_PRIVATE); }

    public SharedPreferences.Editor edit() { return prefs.edit(); }
}
