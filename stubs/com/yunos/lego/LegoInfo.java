package com.yunos.lego;

/** Stand-in for the Lego app framework's app info (com.yunos.lego): the app's id and version. */
public class LegoInfo {
    public static String getPid() { return LegoApp.ctx().getPackageName(); }

    public static int getVersionCode() { return LegoApp.verCode(); }

    public static String getVersionName() { return LegoApp.verName(); }
}
