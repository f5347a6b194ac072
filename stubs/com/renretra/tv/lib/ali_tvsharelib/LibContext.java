package com.renretra.tv.lib.ali_tvsharelib;

import android.content.Context;
import com.yunos.lego.LegoApp;

/** Stand-in for the TV share library's context (ali_tvsharelib), which is not here: called members only. */
public class LibContext {
    public static Context get() { return LegoApp.ctx(); }
}
