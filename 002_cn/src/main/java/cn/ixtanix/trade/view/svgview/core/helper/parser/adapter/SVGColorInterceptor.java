/*
 * A subclass names the colours to catch and their replacement; intercept() parses both once, after
 * which compare() and getReplacementColor() answer for each colour drawn.
 */
package cn.ixtanix.trade.view.svgview.core.helper.parser.adapter;

import android.graphics.Color;

import cn.ixtanix.trade.view.svgview.core.helper.parser.SVGColors;

import java.util.ArrayList;
import java.util.List;

/**
 * SVG颜色拦截器
 */
public abstract class SVGColorInterceptor {
    private List<Integer> orColorData;

    private int replacementColor;

    /**
     * 解析拦截颜色
     */
    public void intercept() {
        List<String> oldColorList = orColor();
        // With a null or empty list, intercept stops here: compare stays false, replacementColor
        // keeps 0 and replaceColor() is never called.
        if (oldColorList == null || oldColorList.isEmpty()) {
            return;
        }
        orColorData = new ArrayList<>();
        for (String colorStr : oldColorList) {
            int c = SVGColors.parseColor(colorStr);
            // Forces full alpha, so an entry like #ff0000 becomes 0xFFFF0000; a translucent target
            // colour then never matches.
            c|= 0xff000000;
            orColorData.add(c);
        }
        replacementColor = Color.parseColor(replaceColor());
    }

    /**
     * 比较目标颜色
     * @param targetColor 目标颜色
     * @return true，颜色处于拦截列表
     */
    public boolean compare(int targetColor) {
        return orColorData != null && !orColorData.isEmpty() && orColorData.contains(targetColor);
    }

    /**
     * 获取替换颜色
     * @return 替换颜色
     */
    public int getReplacementColor() {
        return replacementColor;
    }

    /**
     * 需要被替换的颜色值列表
     */
    public abstract List<String> orColor();


    /**
     * 替换为新的颜色
     */
    public abstract String replaceColor();
}
