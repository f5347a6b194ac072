package tb;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colours taken from pictures: getMaskColor is the picture's average colour, darkened, at the
 * given opacity, for a mask laid over the blurred picture.
 */
public class ColorUtil {
    public static int getMaskColor(float alpha, Bitmap bitmap) {
        Bitmap one = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int average = one.getPixel(0, 0);
        return Color.argb(Math.round(alpha * 255), Color.red(average) / 2, Color.green(average) / 2, Color.blue(average) / 2);
    }
}
