// Stands in for Phenix's BitmapProcessor (Taobao image library, not served): a step that turns a
// loaded bitmap into another one (circle crop, rounded corners, blur).
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

public interface BitmapProcessor {

    String getId();

    Bitmap process(String key, BitmapSupplier supplier, Bitmap src);

    interface BitmapSupplier {
        Bitmap get(int width, int height, Bitmap.Config config);
    }
}
