/*
 * Describes large-font display settings: text and icon scale factors, the current FontModeManager
 * level, and whether layouts or large mode apply.
 */
package com.youku.middlewareservice.provider.youku.mode;

import com.youku.modeconfig.FontModeManager;

public interface LargeFontModeProvider {

    /**
     * 获取字体放大系数
     */
    float getFontScale();

    /**
     * 是否需要改变布局
     */
    boolean isNeedChangeLayout();

    /**
     * 获取大字号级别
     */
    FontModeManager.FontScaleLevel getFontScaleLevel();

    /**
     * 是否是大字模式
     */
    boolean isLargeMode();

    /**
     * 获取图标放大系数
     */
    float getIconScale();
}
