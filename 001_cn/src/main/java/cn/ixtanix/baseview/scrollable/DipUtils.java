/*
 * Converts a dip value to whole pixels using the display density.
 */
package cn.ixtanix.baseview.scrollable;

import android.content.Context;
import android.content.res.Resources;

class DipUtils {
    static int dipToPx(Context context, int input) {
        final Resources resources = context.getResources();
        final float density = resources.getDisplayMetrics().density;
        // For example, 10 dip at density 1.5 gives 15.5, which the cast truncates to 15.
        return (int) (input * density + 0.5F);
    }
}
