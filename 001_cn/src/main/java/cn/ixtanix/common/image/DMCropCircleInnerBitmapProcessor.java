/*
 * Crops a bitmap to a centered circle whose diameter is the shorter source side. It can draw two
 * rings: an outer one that enlarges the bitmap, and an inner one painted over the image's own rim.
 * A positive outer stroke adds that many pixels on every side and fills them with the outer color.
 * A positive inner stroke draws a ring of that width just inside the image circle, and this
 * happens even when there is no outer stroke. The id lists all four settings, so each combination
 * is cached apart.
 */
package cn.ixtanix.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.taobao.pexode.PexodeOptions;
import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * 裁切圆
 */
public class DMCropCircleInnerBitmapProcessor implements BitmapProcessor {

    private final float mStrokeRatio;
    private final int mStrokeColor;

    //内层边框属性
    private final int       innerStrokeColor;
    private final float     innerStrokeRatio;


    public DMCropCircleInnerBitmapProcessor() {
        this(0, 0, 0, 0);
    }

    /**
     * The order of parameters differs from the order of the fields: outer width, outer color,
     * inner width, inner color.
     */
    public DMCropCircleInnerBitmapProcessor(float strokeRatio, int strokeColor, float innerStrokeRatio, int innerStrokeColor) {
        mStrokeRatio = strokeRatio;
        mStrokeColor = strokeColor;
        this.innerStrokeColor = innerStrokeColor;
        this.innerStrokeRatio = innerStrokeRatio;
    }

    @Override
    public String getId() {
        // For example, W4.0$C-1$IW2.0$IC0 for outer width 4, color -1, inner width 2 and color 0.
        return "W" + mStrokeRatio + "$C" + mStrokeColor + "$IW" + innerStrokeRatio + "$IC" + innerStrokeColor;
    }

    @Override
    public Bitmap process(@NonNull String s, @NonNull BitmapSupplier bitmapSupplier, @NonNull Bitmap src) {
        int minimumSize = Math.min(src.getWidth(), src.getHeight());
        // Non-positive offsets that center the crop; a 100x300 source gives dx 0 and dy -100.
        int dx = (minimumSize - src.getWidth()) / 2;
        int dy = (minimumSize - src.getHeight()) / 2;

        float outerCircleRadius = minimumSize / 2F;
        float strokeWidth = 0;
        float outterImageRadio = outerCircleRadius;
        if (mStrokeRatio > 0) {
            strokeWidth = mStrokeRatio;
            outterImageRadio += strokeWidth;
        }
        // The cast truncates. A shorter side of 100 with outer stroke 4 yields a 108-pixel square,
        // with the image circle centered at 54.
        int outterImageSize = (int) (2 * outterImageRadio);

        Bitmap dst = bitmapSupplier.get(outterImageSize, outterImageSize,
                src.getConfig() != null ? src.getConfig() : PexodeOptions.CONFIG);

        Canvas canvas = new Canvas(dst);
        Paint config = new Paint();

        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (dx != 0 || dy != 0 || strokeWidth != 0) {
            Matrix matrix = new Matrix();
            // Adding strokeWidth shifts the image past the outer ring, so its center lines up with
            // the bitmap's center.
            matrix.setTranslate(dx + strokeWidth, dy + strokeWidth);
            shader.setLocalMatrix(matrix);
        }
        config.setShader(shader);
        config.setAntiAlias(true);
        canvas.drawCircle(outterImageRadio, outterImageRadio, outerCircleRadius, config);

        // 绘制边框
        if (mStrokeRatio > 0) {
            Path path = new Path();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(mStrokeColor);
            paint.setStrokeWidth(strokeWidth);
            // The outer ring spans from the image radius to the bitmap edge; radius 52 with width
            // 4 covers 50 to 54.
            path.addCircle(outterImageRadio,outterImageRadio,outterImageRadio-strokeWidth/2F,Path.Direction.CCW);
            canvas.drawPath(path,paint);
        }

        //绘制内部边框
        if (innerStrokeRatio > 0) {
            Path path = new Path();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(innerStrokeColor);
            paint.setStrokeWidth(innerStrokeRatio);
            // The inner ring ends at the image radius and lies on top of the image. With outer 4
            // and inner 2 its path radius is 54 - 4 - 1 = 49, covering 48 to 50.
            path.addCircle(outterImageRadio, outterImageRadio, outterImageRadio - strokeWidth - innerStrokeRatio / 2F, Path.Direction.CCW);
            canvas.drawPath(path,paint);
        }

        return dst;
    }
}
