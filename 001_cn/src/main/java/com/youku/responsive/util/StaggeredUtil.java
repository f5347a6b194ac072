/*
 * Picks the image ratio for the double-column feed. It uses the configured ratio when responsive
 * layout is supported and otherwise the passed value.
 */
package com.youku.responsive.util;

import android.content.Context;

import com.youku.responsive.adapter.YKResponsiveOrange;

public class StaggeredUtil {

    /**
     * 【发现Feed流，双列，卡片品类】图片流，瀑布流
     * 开启响应式时使用配置的比例（配置为 "close" 时返回传入值），否则返回传入值
     */
    public static String getStaggeredRatio(Context context, String intentScale) {
        // This support check also registers a YKConfig when none is set.
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            String staggeredRatio = YKResponsiveOrange.getResponsiveDoubleFeedImgRatio();
            if (staggeredRatio.equals("close")) {
                return intentScale;
            }
            return staggeredRatio;
        }
        return intentScale;
    }
}
