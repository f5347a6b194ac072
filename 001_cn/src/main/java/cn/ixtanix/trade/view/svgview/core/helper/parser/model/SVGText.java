/*
 * Draws one line of SVG text at (x, y) with textSize. It uses the fill paint when there is one,
 * falls back to the stroke paint, and draws nothing for empty content.
 */
package cn.ixtanix.trade.view.svgview.core.helper.parser.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class SVGText extends Shape {
    public static transient IpChange $ipChange;
    public float x;
    public float y;
    public float textSize;
    /**
     * Empty by default, which makes drawSelf return early.
     */
    public String content = "";

    @Override
    public void drawSelf(Canvas canvas) {
        IpChange ipChange = $ipChange;
        boolean isSupport = ipChange != null;
        if (isSupport) {
            ipChange.ipc$dispatch("drawSelf.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Color, style and size are written into the fill paint on every draw. When a stroke
            // paint also exists, the fill paint fills and outlines the text in one call using
            // fillColor, and strokeColor is then ignored.
            if (fillPaint != null) {
                fillPaint.setColor(fillColor);
                if (strokePaint != null) {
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
}
