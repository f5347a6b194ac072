/*
 * Point-in-rectangle test with inclusive edges: (10,5) lies inside l=0,t=0,r=10,b=5.
 */
package cn.ixtanix.trade.view.svgview.core.helper;

/**
 * 类描述：矩形帮助类
 *
 */
public class RectHelper {
    public static boolean withRect(float pointX, float pointY, float l, float t, float r, float b) {
        return pointX >= l && pointX <= r && pointY >= t && pointY <= b;
    }
}
