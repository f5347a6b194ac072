package cn.ixtanix.common.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A blurred copy of a loaded picture (ImageUtils' box blur); the picture itself is left as it is.
 */
public class BitmapBlurUtil {

    public static Bitmap a(Context context, String url, Bitmap bitmap, int radius) {
        return ImageUtils.BlurBitmap(context, bitmap, radius);
    }
}
