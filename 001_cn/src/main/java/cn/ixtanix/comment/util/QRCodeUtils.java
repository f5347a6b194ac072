package cn.ixtanix.comment.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Draws a QR code for a link on the device, for share cards whose code can't be fetched.
 */
public class QRCodeUtils {

    private static final int SIZE = 300;

    private static QRCodeUtils sInstance;

    public static synchronized QRCodeUtils getInstance() {
        if (sInstance == null) {
            sInstance = new QRCodeUtils();
        }
        return sInstance;
    }

    /** Returns null when the content is empty or can't be encoded. */
    public Bitmap createQRCodeBitmap(String content) {
        if (content == null || content.length() == 0) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
