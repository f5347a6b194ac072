// Stand-in for the Weibo SDK's UIUtils (com.sina.weibo.sdk.utils); a() turns dp into pixels.
package com.sina.weibo.sdk.utils;

import android.content.Context;

public class UIUtils {
    public static int a(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
