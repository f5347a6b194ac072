package cn.ixtanix.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * Draws the image inside a border: corners rounded by radius (0 keeps them square), the picture
 * inset by margin, and a borderWidth-pixel line of borderColor along the edge.
 */
public class BorderBitmapProcessor implements BitmapProcessor {

    private final float mRadius;
    private final int mMargin;
    private final int mBorderWidth;
    private final int mBorderColor;

    public BorderBitmapProcessor(float radius, int margin, int borderWidth, int borderColor) {
        mRadius = radius;
        mMargin = margin;
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    public String getId() {
        return "R" + mRadius + "$M" + mMargin + "$W" + mBorderWidth + "$C" + mBorderColor;
    }

    @Override
    public Bitmap process(@NonNull String key, @NonNull BitmapSupplier bitmapSupplier, @NonNull Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap dst = bitmapSupplier.get(width, height,
                src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);

        Paint imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), mRadius, mRadius, imagePaint);

        if (mBorderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(mBorderWidth);
            borderPaint.setColor(mBorderColor);
            // The stroke is centred on its path, so the path sits half a width inside the edge.
            float half = mBorderWidth / 2f;
            canvas.drawRoundRect(new RectF(half, half, width - half, height - half), mRadius, mRadius, borderPaint);
        }
        return dst;
    }
}
