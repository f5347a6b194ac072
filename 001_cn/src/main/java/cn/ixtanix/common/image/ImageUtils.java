package cn.ixtanix.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具: 模糊、缩放、把 View 或位图存成分享用的图片文件.
 */
public class ImageUtils {

    private static final int DEFAULT_BLUR_RADIUS = 25;
    private static final int MAX_SIDE = 1080;

    public static Bitmap BlurBitmap(Bitmap bitmap) {
        return blurPixels(bitmap, DEFAULT_BLUR_RADIUS);
    }

    public static Bitmap BlurBitmap(Context context, Bitmap bitmap, int radius) {
        return blurPixels(bitmap, radius);
    }

    public static Bitmap blur(Context context, Bitmap bitmap) {
        return blurPixels(bitmap, DEFAULT_BLUR_RADIUS);
    }

    /**
     * 两遍 (横向、纵向) 盒式模糊, 返回新位图, 原图不变.
     */
    private static Bitmap blurPixels(Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                int v = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    out[line * w + i] = v;
                } else {
                    out[i * w + line] = v;
                }
            }
        }
    }

    /**
     * 长边超过 1080 时按比例缩小到 1080, 否则原样返回.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /**
     * 宽高各缩小为 1/sampleSize.
     */
    public static Bitmap transformBitmap(Bitmap bitmap, int sampleSize) {
        if (bitmap == null || sampleSize <= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / sampleSize),
                Math.max(1, bitmap.getHeight() / sampleSize), true);
    }

    /**
     * 按宽度 width 等比缩放的缩略图, 高度不超过 maxHeight.
     */
    public static Bitmap getThumbBitmap(Bitmap bitmap, int quality, int width, int maxHeight) {
        if (bitmap == null || width <= 0) {
            return bitmap;
        }
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        if (height > maxHeight) {
            width = Math.max(1, width * maxHeight / height);
            height = maxHeight;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * View 当前样子的位图; View 尚未布局时先按内容测量.
     */
    public static Bitmap convertViewToBitmap(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 分享用临时图片的路径 (应用缓存目录下).
     */
    public static String getShareTmpImagePath(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "share_tmp.jpg").getAbsolutePath();
    }

    /**
     * 把位图存为缓存目录下的新 jpg 文件, 返回其路径; 失败时返回空串.
     */
    public static String createImageFromBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
