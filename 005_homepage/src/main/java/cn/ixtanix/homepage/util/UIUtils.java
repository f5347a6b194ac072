package cn.ixtanix.homepage.util;

import android.content.Context;

/**
 * Screen unit conversion for the home cards.
 */
public class UIUtils {

    /**
     * Converts dp to whole pixels at the context's display density, rounding to nearest.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
