// Stand-in for the IM SDK's monitoring (com.alibaba.wxlib.util, analytics: outside code):
// nothing is reported.
package com.alibaba.wxlib.util;

public class AppMonitorWrapper {
    public static void counterCommit(String module, String point, double value) {
    }

    public static void counterCommit(String module, String point, String arg, double value) {
    }

    public static void alarmCommitSuccess(String module, String point) {
    }

    public static void alarmCommitFail(String module, String point, String code, String message) {
    }
}
