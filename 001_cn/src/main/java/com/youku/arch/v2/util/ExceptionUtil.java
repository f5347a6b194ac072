/*
 * Logs an exception's full stack trace at error level under the caller's tag.
 */
package com.youku.arch.v2.util;

import android.util.Log;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Utility class for handling exceptions
 */

public class ExceptionUtil {
    private static transient IpChange $ipChange;


    /**
     * 打印异常日志
     *
     * @param e   异常
     */
    public static void log(String tag, Exception e) {
        if (AndroidInstantRuntime.support($ipChange, "45368")) {
            $ipChange.ipc$dispatch("45368", new Object[]{tag, e});
            return;
        }
        // The trace is rendered into an in-memory string so it goes out as one log message after
        // the ==Exception=== prefix.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            e.printStackTrace(pw);
            Log.e(tag, "==Exception===" + sw.toString());
        } finally {
            // Closing in finally releases the writer even if logging throws.
            pw.close();
        }
    }
}
