package cn.ixtanix.view;

import android.graphics.Bitmap;

import cn.ixtanix.imagedeal.ToolsForImage;

/**
 * Rounds the bitmap's corners. key() is constant, so all instances count as one transformation.
 */
public class RoundImageTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        return ToolsForImage.getRoundedCornerBitmap(source);
    }

    @Override
    public String key() {
        return "roundimagetransformation"; // Just needs to be unique for this transformation.
    }
}
