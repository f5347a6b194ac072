package com.yunos.lego;

import android.content.Context;

/** Stand-in for the Lego app framework's helper (com.yunos.lego): the app's context. */
public class LegoAppHelper {
    public static Context getAppContext() { return LegoApp.ctx(); }
    public static android.os.Handler getMainHandler() { return LegoApp.handler(); }
}
