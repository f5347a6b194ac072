package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yunos.lego.LegoApp;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class SharedPrefUtil {
    private final SharedPreferences mPrefs;

    public SharedPrefUtil(String name, int mode) {
        mPrefs = LegoApp.ctx().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor edit() { return mPrefs.edit(); }

    public long getLong(String key, long def) { return mPrefs.getLong(key, def); }
}
