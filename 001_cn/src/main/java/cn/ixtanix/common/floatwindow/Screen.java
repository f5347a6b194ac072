/*
 * Int selectors, 0 for width and 1 for height; they are not sizes themselves.
 */
package cn.ixtanix.common.floatwindow;

/**
 * Desc 屏幕宽高
 */

public class Screen {

    public final static int width = 0;

    public final static int height = 1;
}
