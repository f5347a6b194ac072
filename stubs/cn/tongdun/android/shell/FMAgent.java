// Stand-in for the Tongdun device-fingerprint SDK (cn.tongdun.android.shell), outside code: it
// collects no fingerprint, so the black box it hands out is empty.
package cn.tongdun.android.shell;

import android.content.Context;

public class FMAgent {
    public static String a(Context context) {
        return "";
    }
}
