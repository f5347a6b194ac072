// Stand-in for the Taobao code-encoding SDK (not served): encodes the input's text as a square QR
// code bitmap through ZXing; null when it can't be encoded.
package com.taobao.ma.encode.api;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.ma.encode.InputParameters.Gen0InputParameters;

public class MaEncodeAPI {

    public static Bitmap encodeMa2(Gen0InputParameters input) {
        if (input.size <= 0 || input.content == null) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(input.content, BarcodeFormat.QR_CODE, input.size, input.size);
            int[] pixels = new int[input.size * input.size];
            for (int y = 0; y < input.size; y++) {
                for (int x = 0; x < input.size; x++) {
                    pixels[y * input.size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, input.size, input.size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
