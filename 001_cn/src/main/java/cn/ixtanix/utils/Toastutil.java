/*
 * Shows short toasts and counts rapid clicks, keeping the count in static state shared by every
 * caller.
 */
package cn.ixtanix.utils;

import android.content.Context;
import android.widget.Toast;

import cn.ixtanix.R;

public class Toastutil {

    public static void showToast(Context context, String mString) {
        Toast.makeText(context, mString, Toast.LENGTH_SHORT).show();
    }

    public static void showToastNetError(Context context){
        Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
    }

    public static long lastClickTime;
    public static int i = 1;

    /**
     * 防连点
     *
     * @return 判断是否是快速点击，true则是快速点击
     */
    public static boolean isFastDoubleClick() {
        // Each call within 1000 ms of the previous counted click increases i; the fifth call in
        // such a chain, e.g. at 0, 200, 400, 600 and 800 ms, returns true and resets the count. A
        // gap of a second or more, or a negative gap, restarts the chain at this click.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD
                && timeD < 1000) { // 两次点击间隔小于1000毫秒
            i++;
            if (i == 5) { // 精确连续点击四次，防止快速点击
                i = 1;
                return true;
            }
            lastClickTime = time;
        } else {
            // 超时
            i = 1;
            if (i == 1) {
                lastClickTime = time;
            } else {
                lastClickTime = 0;
            }
        }
        return false;
    }

}
