/*
 * Draws an ellipse into rect, filling first, then stroking so the outline sits on top.
 */
package cn.ixtanix.trade.view.svgview.core.helper.parser.model;

import android.graphics.Canvas;
import android.graphics.RectF;

public class SVGOval extends Shape {
    public float centerX;

    public float centerY;

    public float radiusX;

    public float radiusY;

    /**
     * rect must be set before drawing; drawSelf never reads the centre or radius fields.
     */
    public RectF rect;

    @Override
    protected void drawSelf(Canvas canvas) {
        if (fillPaint != null) {
            canvas.drawOval(rect, fillPaint);
        }

        if (strokePaint != null) {
            canvas.drawOval(rect, strokePaint);
        }
    }
}
