package cn.ixtanix.common.util;

import android.content.Context;

/**
 * Sizes of views given in dp, in pixels of the context's display.
 */
public class ViewDimenUtil {

    public static int b(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }
}
