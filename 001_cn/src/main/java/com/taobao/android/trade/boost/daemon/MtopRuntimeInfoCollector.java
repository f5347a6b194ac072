/*
 * Reports where an MTOP request was issued from. collect captures the current thread's stack,
 * uploads it through UploadStackTraceClient with the request's API name, version and the global
 * ttid from SDKConfig, and then logs it at error level under NetDaemon's tag. isDebuggable reads
 * the debuggable flag of the application that SDKConfig holds.
 */
package com.taobao.android.trade.boost.daemon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.SDKConfig;

public class MtopRuntimeInfoCollector {

    public static void collect(MtopRequest mtopRequest) {
        if (mtopRequest == null) {
            return;
        }
        String apiName = mtopRequest.getApiName();
        String version = mtopRequest.getVersion();
        // The trace is taken inside collect, so it includes collect's own frame and the frames of
        // whoever called it. Every frame is followed by a comma, so a non-empty result ends with
        // one.
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StringBuilder traceBuilder = new StringBuilder();
        if (traceElements != null) {
            for (int i = 0; i < traceElements.length; i++) {
                StackTraceElement stackTraceElement = traceElements[i];
                traceBuilder.append(stackTraceElement.toString()).append(",");
            }
        }
        String stackTrace = traceBuilder.toString();
        UploadStackTraceParams params = new UploadStackTraceParams(apiName, version, stackTrace, null);
        UploadStackTraceClient client = new UploadStackTraceClient();
        client.execute(params, null, SDKConfig.getInstance().getGlobalTtid());

        Log.e(NetDaemon.TAG, "[MtopRuntimeInfoCollector collect], stackTrace:" + stackTrace);
    }

    /**
     * Returns false when SDKConfig has no global context; otherwise returns true only if
     * FLAG_DEBUGGABLE is set on the application info.
     */
    public static boolean isDebuggable() {
        boolean isDebuggable = false;
        Context context = SDKConfig.getInstance().getGlobalContext();
        if (context != null) {
            ApplicationInfo app = context.getApplicationContext().getApplicationInfo();
            isDebuggable = app != null && (app.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return isDebuggable;
    }
}
