// Stand-in for the IM SDK's download progress drawable (com.alibaba.mobileim.expressionpkg,
// outside code): a rounded bar in the track colour, filled in the progress colour up to the
// percent; scaleY is the bar's height as a share of the bounds.
package com.alibaba.mobileim.expressionpkg.expressionpkgstore;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float scaleY = 1f;
    private int percent;

    public ProgressDrawable(int trackColor, int progressColor, int radius) {
        track.setColor(trackColor);
        progress.setColor(progressColor);
        this.radius = radius;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        invalidateSelf();
    }

    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidateSelf();
    }

    public int getPercent() {
        return percent;
    }

    @Override
    public void draw(Canvas canvas) {
        float h = getBounds().height() * scaleY;
        RectF bar = new RectF(getBounds().left, getBounds().centerY() - h / 2, getBounds().right, getBounds().centerY() + h / 2);
        canvas.drawRoundRect(bar, radius, radius, track);
        bar.right = bar.left + bar.width() * percent / 100f;
        canvas.drawRoundRect(bar, radius, radius, progress);
    }

    @Override
    public void setAlpha(int alpha) {
        track.setAlpha(alpha);
        progress.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        track.setColorFilter(colorFilter);
        progress.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
