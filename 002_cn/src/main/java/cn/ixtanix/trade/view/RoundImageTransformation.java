package cn.ixtanix.trade.view;

import android.graphics.Bitmap;

import cn.ixtanix.util.BitmapUtil;

/**
 * Rounds the bitmap's corners through BitmapUtil.
 */
public class RoundImageTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        return BitmapUtil.getRoundedCornerBitmap(source);
    }

    @Override
    public String key() {
        return "roundimagetransformation";
    }
}
