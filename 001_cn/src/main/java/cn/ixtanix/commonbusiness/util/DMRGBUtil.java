package cn.ixtanix.commonbusiness.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colours taken from pictures: the mean colour of a bitmap under a given opacity, for a mask laid
 * over that picture.
 */
public class DMRGBUtil {

    public static int getRGB(float alpha, Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return Color.argb((int) (alpha * 255), 0, 0, 0);
        }
        Bitmap one = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int mean = one.getPixel(0, 0);
        return Color.argb((int) (alpha * 255), Color.red(mean), Color.green(mean), Color.blue(mean));
    }
}
