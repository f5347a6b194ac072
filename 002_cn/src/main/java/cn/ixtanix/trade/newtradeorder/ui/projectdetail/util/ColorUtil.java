/*
 * Returns a copy of an ARGB color with its alpha byte replaced by the given value, keeping the
 * red, green and blue bytes.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.util;

import android.graphics.Color;
import android.support.annotation.ColorInt;

/**
 * Description 改变颜色透明度工具类
 */

public class ColorUtil {

    /**
     *
     * @param alpha 透明度数值0~255之间
     * @param color 原始颜色
     * @return 结果颜色
     **/
    public static @ColorInt int setAlphaComponent(float alpha, @ColorInt int color) {
        int red = (color & 0x00ff0000) >> 16;
        int green = (color & 0x0000ff00) >> 8;
        int blue = color & 0x000000ff;
        // Casting truncates the float, so an alpha of 127.9 becomes 127.
        return Color.argb((int)alpha, red, green, blue);
    }

}
