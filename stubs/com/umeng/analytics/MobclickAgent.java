/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): page, session and event
 * calls are counted in memory, nothing is sent. a/b are the SDK's short names of
 * onPageStart/onResume and onPageEnd/onPause.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> EVENTS = new ArrayList<>();

    private static synchronized void log(String what) {
        EVENTS.add(what);
    }

    /** What was recorded, oldest first (stand-in only). */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }

    public static void a(String page) {
        log("pageStart " + page);
    }

    public static void b(String page) {
        log("pageEnd " + page);
    }

    public static void a(Context context) {
        onResume(context);
    }

    public static void b(Context context) {
        onPause(context);
    }

    public static void onResume(Context context) {
        log("resume " + (context == null ? "" : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        log("pause " + (context == null ? "" : context.getClass().getSimpleName()));
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onError(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
