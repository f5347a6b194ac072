package cn.ixtanix.common.util;

/**
 * Bitmap helpers in plain Java.
 */
public class BitmapUtil {

    /**
     * Blurs ARGB pixels (row-major, height rows of width) with a box blur of the given radius, run
     * along the rows and then the columns; returns a new array, the input is left as it is.
     */
    public static int[] getImageData(int[] buf, int height, int width, int radius) {
        int[] tmp = new int[buf.length];
        int[] out = new int[buf.length];
        for (int y = 0; y < height; y++) {
            blurLine(buf, tmp, y * width, 1, width, radius);
        }
        for (int x = 0; x < width; x++) {
            blurLine(tmp, out, x, width, height, radius);
        }
        return out;
    }

    /** Averages each channel over the pixels within radius of each one along a line. */
    private static void blurLine(int[] in, int[] out, int start, int step, int length, int radius) {
        for (int i = 0; i < length; i++) {
            int a = 0, r = 0, g = 0, b = 0, n = 0;
            for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                int p = in[start + k * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
                n++;
            }
            out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
        }
    }
}
