/*
 * Holds a parsed path as an Android Path and draws it with the Shape's fill and stroke paints;
 * when the $ipChange hook is set, drawSelf passes the call to it instead.
 */
package cn.ixtanix.trade.view.svgview.core.helper.parser.model;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.android.alibaba.ip.runtime.IpChange;

public class SVGPath extends Shape {

    public static transient IpChange $ipChange;

    /**
     * <path>路径所对应的Path
     */
    public Path path;
    public RectF rect;

    @Override
    public void drawSelf(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("drawSelf.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Fill is drawn before stroke so the outline stays on top; a null paint skips its pass,
        // but path must be set before drawing.
        if (fillPaint != null) {
            canvas.drawPath(path, fillPaint);
        }
        if (strokePaint != null) {
            canvas.drawPath(path, strokePaint);
        }
    }
}
