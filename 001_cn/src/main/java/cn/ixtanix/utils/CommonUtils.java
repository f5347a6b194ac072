package cn.ixtanix.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.ixtanix.common.util.DensityUtil;

/**
 * Small helpers of the movie and old screens: sizes, the payment countdown, a show's time of day,
 * and a blurred copy of a picture.
 */
public class CommonUtils {

    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int getDimenPixel(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Seconds left as minutes and seconds, e.g. 899 gives "14分59秒".
     */
    public static String getDayRestTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format("%02d分%02d秒", seconds / 60, seconds % 60);
    }

    public static String getDayRestTime(Context context, long seconds) {
        return getDayRestTime(seconds);
    }

    /**
     * The time of day of a show time such as "2016-12-14 19:30:00": "19:30". Text without a
     * time of day is returned as it is.
     */
    public static String formatTime(String showTime) {
        if (showTime == null) {
            return "";
        }
        String time = showTime.trim();
        int space = time.lastIndexOf(' ');
        if (space >= 0) {
            time = time.substring(space + 1);
        }
        int firstColon = time.indexOf(':');
        int secondColon = firstColon < 0 ? -1 : time.indexOf(':', firstColon + 1);
        return secondColon > 0 ? time.substring(0, secondColon) : time;
    }

    public static String formatTime(Context context, String showTime) {
        return formatTime(showTime);
    }

    /**
     * A blurred copy of the picture: a box blur of the given radius, across and then down. Null
     * for no picture.
     */
    public static Bitmap fastblur(Context context, Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        boxBlur(pixels, temp, w, h, radius, true);
        boxBlur(temp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int pixel = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    out[line * w + i] = pixel;
                } else {
                    out[i * w + line] = pixel;
                }
            }
        }
    }
}
