package cn.ixtanix.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.taobao.pexode.PexodeOptions;
import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * 圆角处理: 以 radius 为圆角半径绘制, margin 为四周留白.
 */
public class DMRoundedCornersBitmapProcessor implements BitmapProcessor {

    private final int mRadius;
    private final int mMargin;

    public DMRoundedCornersBitmapProcessor(int radius, int margin) {
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    public String getId() {
        return "R" + mRadius + "$M" + mMargin;
    }

    @Override
    public Bitmap process(@NonNull String s, @NonNull BitmapSupplier bitmapSupplier, @NonNull Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap dst = bitmapSupplier.get(width, height,
                src.getConfig() != null ? src.getConfig() : PexodeOptions.CONFIG);
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), mRadius, mRadius, paint);
        return dst;
    }
}
