/*
 * Blurs a bitmap for the Phenix pipeline. It first draws the source, downscaled, into a bitmap
 * taken from the supplier, then passes that bitmap to ImageUtils.BlurBitmap with the configured
 * radius. The defaults are radius 25 and sampling 1, so by default the image is blurred at full
 * size.
 */
package cn.ixtanix.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.taobao.pexode.PexodeOptions;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.tcommon.core.Preconditions;

/**
 * 图片模糊处理
 */
public class DMBlurBitmapProcessor implements BitmapProcessor {

    private final Context mContext;
    private final int mRadius;
    private final int mSampling;
    private static int RS_MAX_RADIUS = 25;
    private static int DEFAULT_DOWN_SAMPLING = 1; // 降低采样率(必须大于0)。

    public DMBlurBitmapProcessor(Context context) {
        this(context, RS_MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public DMBlurBitmapProcessor(Context context, int radius, int sampling) {
        Preconditions.checkArgument(radius > 0, "blur radius must be greater than zero");
        Preconditions.checkArgument(sampling > 0, "blur sampling must be greater than zero");
        mContext = context;
        mRadius = radius;
        mSampling = sampling;
    }

    @Override
    public String getId() {
        // Encodes both settings, for example R25$S1, so processors with different radius or
        // sampling get distinct ids.
        return "R" + mRadius + "$S" + mSampling;
    }

    @Override
    public Bitmap process(@NonNull String s, @NonNull BitmapSupplier bitmapSupplier, @NonNull Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        // Integer division, so a 100x50 source with sampling 4 gives a 25x12 target.
        int scaledWidth = width / mSampling;
        int scaledHeight = height / mSampling;

        Bitmap dst = bitmapSupplier.get(scaledWidth, scaledHeight,
                src.getConfig() != null ? src.getConfig() : PexodeOptions.CONFIG);
        // The null source rect takes the whole source and stretches it into the scaled rect.
        new Canvas(dst).drawBitmap(src, null, new Rect(0, 0, scaledWidth, scaledHeight), null);
        return ImageUtils.BlurBitmap(mContext,dst,mRadius);

    }

}
