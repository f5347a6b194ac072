/*
 * Draws content at x,y in textSize, preferring the fill paint and falling back to the stroke
 * paint.
 */
package cn.ixtanix.trade.view.svgview.core.helper.parser.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

public class SVGText extends Shape {
    public float x;
    public float y;
    public float textSize;
    public String content = "";

    @Override
    protected void drawSelf(Canvas canvas) {
        // Null or empty content draws nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (fillPaint != null) {
            fillPaint.setColor(fillColor);
            if (strokePaint != null) {
                // With both paints set, the fill paint switches to FILL_AND_STROKE and keeps that
                // style afterwards; the stroke paint itself is not used.
                fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
            fillPaint.setTextSize(textSize);
            canvas.drawText(content, x, y, fillPaint);
        } else if (strokePaint != null) {
            strokePaint.setColor(strokeColor);
            strokePaint.setTextSize(textSize);
            canvas.drawText(content, x, y, strokePaint);
        }
    }
}
