package cn.ixtanix.category.banner;

import android.content.Context;
import android.widget.ImageView;

import cn.ixtanix.category.R;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.uikit.banner.loader.ImageLoader;

/**
 * Loads the pictures of the category adverts and explore banners (image URLs) into the banner's
 * pages, with the grey placeholder until the picture arrives.
 */
public class CategoryImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        DMImageLoader.instance().with(context).load((String) path)
                .placeholder(R.drawable.uikit_default_image_bg_grey)
                .error(R.drawable.uikit_default_image_bg_grey)
                .into(imageView);
    }
}
