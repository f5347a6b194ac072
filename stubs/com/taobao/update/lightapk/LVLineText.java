// Stand-in for the update runtime's line progress view (com.taobao.update.lightapk, outside code):
// a line in the view colour, filled up to the value (0-100) and the value as "N%" in the text
// colour.
package com.taobao.update.lightapk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class LVLineText extends View {
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;

    public LVLineText(Context context) {
        super(context);
        line.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        text.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewColor(int color) {
        line.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        text.setColor(color);
        invalidate();
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = value + "%";
        float labelWidth = text.measureText(label);
        float x = (getWidth() - labelWidth) * value / 100f;
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, line);
        int color = line.getColor();
        line.setColor(text.getColor());
        canvas.drawLine(0, y, x, y, line);
        line.setColor(color);
        canvas.drawText(label, x, y - line.getStrokeWidth(), text);
    }
}
