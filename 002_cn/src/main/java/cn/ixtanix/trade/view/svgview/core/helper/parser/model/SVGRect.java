/*
 * Draws a rectangle from rect, filling then stroking, in rounded form when a corner radius is set.
 */
package cn.ixtanix.trade.view.svgview.core.helper.parser.model;

import android.graphics.Canvas;
import android.graphics.RectF;

public class SVGRect extends Shape {
    public float x;
    public float y;
    public float width;
    public float height;
    public float rx;
    public float ry;

    /**
     * Drawing reads rect only; x, y, width and height are not used here.
     */
    public RectF rect;

    @Override
    protected void drawSelf(Canvas canvas) {
        if (fillPaint != null) {
            // Either radius above zero picks the rounded form: rx=4, ry=0 still calls
            // drawRoundRect, passing ry as 0.
            if (rx > 0 || ry > 0) {
                canvas.drawRoundRect(rect, rx, ry, fillPaint);
            } else {
                canvas.drawRect(rect, fillPaint);
            }
        }

        if (strokePaint != null) {
            if (rx > 0 || ry > 0) {
                canvas.drawRoundRect(rect, rx, ry, strokePaint);
            } else {
                canvas.drawRect(rect, strokePaint);
            }

        }
    }
}
