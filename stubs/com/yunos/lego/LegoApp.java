package com.yunos.lego;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Lego app framework of the TV casting SDK (com.yunos.lego), which is not here: the app's context, main handler and name. */
public class LegoApp {
    private static Handler handler;
    public static Context ctx() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    public static Handler handler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }
    /** A bundle of the host app: each one named here (orange) has its stand-in. */
    public static class LegoBundle {
        public boolean mAvailable = true;
    }

    public static LegoBundle bundle(String name) { return new LegoBundle(); }

    /** The app's version name. */
    public static String ver() {
        try {
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's short name: its package's last part. */
    public static String appShortName() {
        String pkg = ctx().getPackageName();
        return pkg.substring(pkg.lastIndexOf('.') + 1);
    }

    public static String appName() { return String.valueOf(ctx().getApplicationInfo().loadLabel(ctx().getPackageManager())); }

    public static String verName() { return ver(); }

    /** The app's version code. */
    public static int verCode() {
        try {
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
