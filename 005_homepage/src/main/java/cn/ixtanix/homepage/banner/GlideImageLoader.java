package cn.ixtanix.homepage.banner;

import android.content.Context;
import android.widget.ImageView;

import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.homepage.R;
import cn.ixtanix.uikit.banner.loader.ImageLoader;

/**
 * Loads a banner page's picture (an image URL) for the card named by bizName, showing the home
 * default picture until it arrives and if it fails.
 */
public class GlideImageLoader extends ImageLoader {

    private String mBizName;

    public GlideImageLoader(String bizName) {
        this.mBizName = bizName;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DMImageLoader.instance().with(context).load((String) path)
                .placeholder(R.drawable.homepage_image_default)
                .error(R.drawable.homepage_image_default)
                .into(imageView);
    }
}
