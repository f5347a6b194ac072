// Stand-in for the ACCS channel SDK's ACCSManager (com.taobao.accs): there is no channel server
// here; binding the app always succeeds at once.
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {
    private static String sAppKey;

    public static void setAppkey(Context context, String appKey, int env) {
        sAppKey = appKey;
    }

    public static void bindApp(Context context, String appKey, String ttid, IAppReceiver receiver) {
        if (receiver != null) {
            receiver.onBindApp(200);
        }
    }
}
