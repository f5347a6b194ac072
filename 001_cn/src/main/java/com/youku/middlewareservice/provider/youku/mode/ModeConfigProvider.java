/*
 * Adjusts a span count for the current display mode and reports whether a simplified layout should
 * be used.
 */
package com.youku.middlewareservice.provider.youku.mode;

import android.content.Context;

public interface ModeConfigProvider {

    /**
     * 获取span
     *
     * @return span
     */
    int getSpan(Context context, int span);

    /**
     * 是否使用简化布局
     */
    boolean isUseSimpleLayout();
}
