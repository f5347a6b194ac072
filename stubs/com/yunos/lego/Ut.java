package com.yunos.lego;

import android.os.Handler;

/** Stand-in for the Lego app framework's utilities (com.yunos.lego): the main handler. */
public class Ut {
    public static Handler getMainHandler() { return LegoApp.handler(); }
}
