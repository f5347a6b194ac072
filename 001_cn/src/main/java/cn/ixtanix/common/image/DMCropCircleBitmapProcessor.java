/*
 * Crops a bitmap to a centered circle for the Phenix pipeline, with an optional solid border. The
 * circle's diameter is the shorter source side. A positive stroke value adds that many pixels on
 * every side of the circle and fills them with a ring in the stroke color. The id encodes the
 * stroke value and the color.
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

public class DMCropCircleBitmapProcessor implements BitmapProcessor {

    private final float mStrokeRatio;
    private final int mStrokeColor;

    public DMCropCircleBitmapProcessor() {
        this(0, 0);
    }

    public DMCropCircleBitmapProcessor(float strokeRatio, int strokeColor) {
        mStrokeRatio = strokeRatio;
        mStrokeColor = strokeColor;
    }

    @Override
    public String getId() {
        return "W" + mStrokeRatio + "$C" + mStrokeColor;
    }

    @Override
    public Bitmap process(@NonNull String s, @NonNull BitmapSupplier bitmapSupplier, @NonNull Bitmap src) {
        int minimumSize = Math.min(src.getWidth(), src.getHeight());
        // Both offsets are zero or negative and shift the longer side so its middle falls under
        // the circle; a 200x100 source gives dx -50 and dy 0.
        int dx = (minimumSize - src.getWidth()) / 2;
        int dy = (minimumSize - src.getHeight()) / 2;

        float outerCircleRadius = minimumSize / 2f;
        float strokeWidth = 0;
        float outterImageRadio = outerCircleRadius;
        if (mStrokeRatio > 0) {
            // The ratio is used directly as a width in pixels; it is not scaled by the image size.
            strokeWidth = mStrokeRatio;
            outterImageRadio += strokeWidth;
        }
        // The cast truncates. A shorter side of 100 with stroke 4 gives radius 54 and a 108-pixel
        // square.
        int outterImageSize = (int) (2 * outterImageRadio);

        Bitmap dst = bitmapSupplier.get(outterImageSize, outterImageSize,
                src.getConfig() != null ? src.getConfig() : PexodeOptions.CONFIG);


        Canvas canvas = new Canvas(dst);
        Paint config = new Paint();

        // CLAMP repeats the edge pixels wherever the circle reaches past the source.
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (dx != 0 || dy != 0 || strokeWidth != 0) {
            Matrix matrix = new Matrix();
            // The stroke term moves the image inward past the border. For 200x100 with stroke 4
            // the translation is (-46, 4), so source x 50 to 150 lands under the circle centered
            // at 54.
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
            // The path sits half a stroke inside the edge, so the ring covers exactly from the
            // image circle to the bitmap edge; radius 52 with width 4 spans 50 to 54.
            path.addCircle(outterImageRadio, outterImageRadio, outterImageRadio - strokeWidth / 2f, Path.Direction.CCW);
            canvas.drawPath(path, paint);
        }



        return dst;
    }
}
