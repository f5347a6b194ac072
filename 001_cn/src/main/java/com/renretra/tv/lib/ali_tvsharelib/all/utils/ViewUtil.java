/*
 * Static view helpers that build log descriptions of views and convert points and rectangles from
 * a view's coordinates into an ancestor's. They also read the status bar height and declare a
 * callback for tree traversal. convertRect relies on convertPoint, which climbs the parent chain
 * and sums scroll, position and translation offsets until it reaches the target.
 */
package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.renretra.tv.lib.ali_tvsharelib.LibContext;

import java.util.Locale;

/**
 * 界面绘制工具
 */
public class ViewUtil {

    /**
     * 显示view的描述字符串
     */
    public static String describe(View view) {
        if (view == null) {
            return "[Null]";
        } else {
            String id;
            // A view without an id is named by its position in its parent, such as "idx=2", or
            // "NO_ID" when its parent is not a ViewGroup.
            if (View.NO_ID == view.getId()) {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    int idx = ((ViewGroup) parent).indexOfChild(view);
                    id = "idx=" + idx;
                } else {
                    id = "NO_ID";
                }
            } else {
                id = view.getResources().getResourceEntryName(view.getId());
            }
            // The result looks like "[TextView:title:1a2b3c]", where the last part is the identity
            // hash in hex and tells apart views of the same class and id.
            return String.format(Locale.US, "[%s:%s:%x]", view.getClass().getSimpleName(),
                    id, System.identityHashCode(view));
        }
    }

    /**
     * 将一个点的坐标由某一个相对坐标系转化为另一个相对坐标系的坐标值<br/>
     * 注意：降低起始坐标系、目标坐标系在树中的层次，能提高性能
     *
     * @param point           坐标输入值
     * @param fromCoordinator 该坐标值的来源坐标系
     * @param toCoordinator   要转化的坐标系
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Point convertPoint(Point point, View fromCoordinator, ViewGroup toCoordinator) {
        AssertEx.check(point != null);
        AssertEx.check(fromCoordinator != null);
        AssertEx.check(toCoordinator != null);

        // The input point is in fromCoordinator's scrolled content space, and the result is
        // relative to toCoordinator's visible top-left.
        View curView = fromCoordinator;
        int deltaX = 0;
        int deltaY = 0;
        while (true) {
            // Each level's scroll is subtracted, including the target's own, before its position
            // is added.
            deltaX += -curView.getScrollX();
            deltaY += -curView.getScrollY();

            // curView是最终坐标系
            if (curView == toCoordinator) {
                // A new Point is offset, so the caller's point is left unchanged.
                Point result = new Point(point);
                result.offset(deltaX, deltaY);
                return result;
            } else {
                // 将curView的内容区域转换到父view的内容坐标系上来
                deltaX += curView.getLeft();
                // Worked example: a from view at left 10, top 20 inside a target scrolled by y 5
                // maps point (3,4) to (13,19). The from view adds (10,20), then the target
                // subtracts its scroll (0,5).
                deltaY += curView.getTop();

                // 加上View的平移量
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // getTranslationX returns a float, and the compound += truncates it toward
                    // zero when stored in the int.
                    deltaX += curView.getTranslationX();
                    deltaY += curView.getTranslationY();
                }

                // 进入下一次循环
                ViewParent parent = curView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    curView = (ViewGroup) parent;
                } else {
                    LogEx.error("", "from view: " + fromCoordinator + ", target view: " + toCoordinator);
                    AssertEx.check("the target view is not the ancestor of the from view", false);
                    // If AssertEx.check returns, curView is null and the next getScrollX call
                    // throws NullPointerException. The method therefore never returns normally
                    // when toCoordinator is not an ancestor.
                    curView = null;
                }
            }
        }
    }

    /**
     * 将一个矩形坐标由某一个相对坐标系转化为另一个相对坐标系的坐标值<br/>
     * 注意：降低起始坐标系、目标坐标系在树中的层次，能提高性能
     *
     * @param rect            坐标输入值
     * @param fromCoordinator 该坐标值的来源坐标系
     * @param toCoordinator   要转化的坐标系
     */
    public static Rect convertRect(Rect rect, View fromCoordinator, ViewGroup toCoordinator) {
        AssertEx.check(rect != null);
        AssertEx.check(fromCoordinator != null);
        AssertEx.check(toCoordinator != null);

        Rect result = new Rect();
        // Only the top-left corner is converted; width and height are copied unchanged. A rect
        // (5,5,15,25) keeps its width of 10 and height of 20 at the new origin.
        Point p = convertPoint(new Point(rect.left, rect.top), fromCoordinator, toCoordinator);
        result.left = p.x;
        result.top = p.y;
        result.right = result.left + rect.width();
        result.bottom = result.top + rect.height();

        return result;
    }

    /**
     * 取得状态栏高度
     */
    public static int getStatusBarHeight() {
        int result;
        // The platform "status_bar_height" dimension is looked up in the "android" package of the
        // library context.
        int resourceId = LibContext.get().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != -1) {
            result = LibContext.get().getResources().getDimensionPixelSize(resourceId);
        } else {
            // The fallback is 25dp below API 23 (M) and 24dp from M onward, converted to pixels by
            // DisplayUtil.dpToPx.
            result = DisplayUtil.dpToPx(LibContext.get(), Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 25.0F : 24.0F);
        }
        return result;
    }

    /**
     * Callback for a view-tree walk, called once per visited node with the reason passed through.
     */
    public interface ITraverseViewTreeProcessor {
        /**
         * 处理遍历View的每个元素
         *
         * @param view   遍历Tree的节点
         * @param reason 遍历原因
         */
        void processTraversedView(View view, Object reason);
    }
}
