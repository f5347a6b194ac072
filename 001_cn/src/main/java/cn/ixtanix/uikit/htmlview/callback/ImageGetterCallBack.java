/*
 * Delivers a finished image drawable along with its url, target and size.
 */
package cn.ixtanix.uikit.htmlview.callback;

import android.graphics.drawable.Drawable;

public interface ImageGetterCallBack {
    void onImageReady(String url, int target, int size, Drawable drawable);
}
