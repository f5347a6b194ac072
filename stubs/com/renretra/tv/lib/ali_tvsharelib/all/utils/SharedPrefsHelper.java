package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.content.SharedPreferences;
import com.renretra.tv.lib.ali_tvsharelib.LibContext;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class SharedPrefsHelper {
    private final SharedPreferences prefs;
    public SharedPrefsHelper(String name, int mode) { prefs = LibContext.get().getSharedPreferences(name, mode); }
    public long getLong(String key, long def) { return prefs.getLong(key, def); }
    public SharedPreferences.Editor edit() { return prefs.edit(); }
}
