// Stand-in for the QUI widget kit's helpers (com.taobao.qui, outside code): screen sizes.
package com.taobao.qui;

import android.content.Context;
import android.content.res.Configuration;

public class QUI {
    public static boolean isTabletDevice(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
