// Stand-in for the agoo push SDK's TaobaoRegister (com.taobao.agoo): there is no push server here,
// so the device's alias is only kept in memory and every call succeeds.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    private static String sAlias;

    public static void setAlias(Context context, String alias, ICallback callback) {
        sAlias = alias;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void removeAlias(Context context, ICallback callback) {
        sAlias = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static String getAlias() {
        return sAlias;
    }
}
