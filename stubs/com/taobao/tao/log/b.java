// Stand-in for the TLog remote-log SDK's command handler (com.taobao.tao.log.b, the SDK's own
// class name): a log command arriving over ACCS. No command is carried out here.
package com.taobao.tao.log;

import android.content.Context;
import android.util.Log;

public class b {
    public static void a(Context context, String content, String userId, String serviceId) {
        Log.d("TLog", "command from " + serviceId + " ignored");
    }
}
