/*
 * Sends each message to two sinks at the same level: Android logcat under one fixed tag, and the
 * TLog adapter under the caller's tag.
 */
package com.youku.alisubtitle.utils;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

public class TLogUtils {
    private static final String TAG = "AliSubtitleTLogs";

    public static void logv(String tag, String content) {
        // Logcat always gets the fixed tag, so the caller's tag goes into the text; tag "A" with
        // content "B" logs "tag: A, content: B".
        Log.v(TAG, "tag: " + tag + ", content: " + content);
        AdapterForTLog.logv(tag, content);
    }

    public static void logd(String tag, String content) {
        Log.d(TAG, "tag: " + tag + ", content: " + content);
        AdapterForTLog.logd(tag, content);
    }

    public static void logi(String tag, String content) {
        Log.i(TAG, "tag: " + tag + ", content: " + content);
        AdapterForTLog.logi(tag, content);
    }

    public static void logw(String tag, String content) {
        Log.w(TAG, "tag: " + tag + ", content: " + content);
        AdapterForTLog.logw(tag, content);
    }

    public static void loge(String tag, String content) {
        Log.e(TAG, "tag: " + tag + ", content: " + content);
        AdapterForTLog.loge(tag, content);
    }
}
