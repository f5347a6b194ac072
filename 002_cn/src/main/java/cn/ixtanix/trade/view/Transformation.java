/*
 * Declares a bitmap transform paired with a string key naming it.
 */
package cn.ixtanix.trade.view;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);

    String key();
}
