// Stands in for Pexode's decode options (Taobao image decoder, not served): the default bitmap config.
package com.taobao.pexode;

import android.graphics.Bitmap;

public class PexodeOptions {
    public static final Bitmap.Config CONFIG = Bitmap.Config.ARGB_8888;
}
