// Stand-in for the ali user sign-in SDK's screen helper (com.ali.user.mobile.utils.ScreenUtil):
// converts dp to pixels with the display's density.
package com.ali.user.mobile.utils;

import android.content.Context;

public class ScreenUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
