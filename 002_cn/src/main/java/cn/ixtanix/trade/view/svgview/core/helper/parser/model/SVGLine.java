/*
 * Draws a straight segment between start and end points with the stroke paint alone, recoloured to
 * strokeColor on each draw; with no stroke paint nothing appears.
 */
package cn.ixtanix.trade.view.svgview.core.helper.parser.model;

import android.graphics.Canvas;

public class SVGLine extends Shape {
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    @Override
    protected void drawSelf(Canvas canvas) {
        if (strokePaint != null) {
            strokePaint.setColor(strokeColor);
            canvas.drawLine(startX, startY, endX, endY, strokePaint);
        }
    }
}
