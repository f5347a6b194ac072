/*
 * Implements Transformation by returning ToolsForImage's rounded-corner copy of the bitmap,
 * identified by a constant key.
 */
package cn.ixtanix.trade.view;

import android.graphics.Bitmap;

import cn.ixtanix.imagedeal.ToolsForImage;

/**
 * Rounds the bitmap's corners through ToolsForImage.
 */
public class RoundImageTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        return ToolsForImage.getRoundedCornerBitmap(source);
    }

    @Override
    public String key() {
        return "roundimagetransformation";
    }
}
