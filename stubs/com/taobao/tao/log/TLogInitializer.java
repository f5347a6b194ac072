// Stand-in for the TLog remote-log SDK's TLogInitializer (com.taobao.tao.log): keeps the app's
// identity for the log; there is no log server here.
package com.taobao.tao.log;

import android.content.Context;

public class TLogInitializer {
    private static String sAppKey;
    private static String sUtdid;
    private static String sAppVersion;
    private static String sTtid;
    private static String sUserNick;
    private static TLogController sController;

    public static void setAppKey(String appKey) {
        sAppKey = appKey;
    }

    public static void setUtdid(String utdid) {
        sUtdid = utdid;
    }

    public static void setAppVersion(String appVersion) {
        sAppVersion = appVersion;
    }

    public static void setTTID(String ttid) {
        sTtid = ttid;
    }

    public static void setUserNick(String userNick) {
        sUserNick = userNick;
    }

    public static void setTLogController(TLogController controller) {
        sController = controller;
    }

    public static void init(Context context, String appName, String logDir) {
    }
}
