// Stand-in for the Weibo SDK's ImageObject (com.sina.weibo.sdk.api); b(Bitmap) and setImageObject(Bitmap)
// set the image.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap image;

    public void b(Bitmap bitmap) {
        image = bitmap;
    }

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
