/*
 * Static helpers that log error and debug messages under the FloatWindow tag.
 */
package cn.ixtanix.common.floatwindow;

import android.util.Log;

class LogUtil {

    static void e(String s) {
        Log.e("FloatWindow", s);
    }

    static void d(String s) {
        Log.d("FloatWindow", s);
    }
}
