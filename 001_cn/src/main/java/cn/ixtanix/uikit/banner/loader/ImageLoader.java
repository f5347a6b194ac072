package cn.ixtanix.uikit.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner page's picture: createImageView makes the page's view, displayImage loads the
 * page's image (usually a url) into it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
