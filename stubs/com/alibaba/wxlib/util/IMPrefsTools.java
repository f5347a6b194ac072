// Stand-in for the IM SDK's preferences (com.alibaba.wxlib.util, outside code): the app's own
// shared preferences under the given name ("im_prefs" for the SDK's own values).
package com.alibaba.wxlib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class IMPrefsTools {
    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setLongPrefs(Context context, String key, long value) {
        context.getSharedPreferences("im_prefs", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
