package cn.ixtanix.common.util;

import android.content.Context;

/**
 * Screen sizes: b(context, dp) is the dp value in pixels.
 */
public class g {
    public static int b(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
