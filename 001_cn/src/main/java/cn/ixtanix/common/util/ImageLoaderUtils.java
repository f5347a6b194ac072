package cn.ixtanix.common.util;

import android.content.Context;
import android.widget.ImageView;

import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;

/**
 * Shortcuts for loading a picture url into an image view.
 */
public class ImageLoaderUtils {

    /** The picture as it is. */
    public static void display(Context context, ImageView imageView, String url) {
        DMImageLoader.instance().with(context).load(url).into(imageView);
    }

    /** The picture cropped to a circle. */
    public static void displayCircleImage(Context context, ImageView imageView, String url) {
        DMImageLoader.instance().with(context).load(url)
                .processBitmap(new DMCropCircleBitmapProcessor())
                .into(imageView);
    }

    /** The picture with rounded corners (6dp). */
    public static void displayRound(Context context, ImageView imageView, String url) {
        DMImageLoader.instance().with(context).load(url)
                .processBitmap(new DMRoundedCornersBitmapProcessor(DensityUtil.dip2px(context, 6), 0))
                .into(imageView);
    }
}
