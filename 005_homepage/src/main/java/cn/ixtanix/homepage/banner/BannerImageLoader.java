/*
 * Supplies banner images. Three reserved keys show bundled drawables directly, and any other value
 * is fetched as a URL through DMImageLoader, with a default banner shown while loading and on
 * failure. createImageView builds the rounded view that each banner slide draws into.
 */
package cn.ixtanix.homepage.banner;

import android.content.Context;
import android.widget.ImageView;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.homepage.R;
import cn.ixtanix.uikit.banner.loader.ImageLoader;
import cn.ixtanix.uikit.view.RoundImageView;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object url, final ImageView imageView) {
        // Reserved keys resolve to local drawables with no network fetch; any other string falls
        // through to the remote load below.
        if ("default_banner0".equals((String) url)) {
            imageView.setImageResource(R.drawable.default_banner0);
            return;
        }
        if ("default_banner1".equals((String) url)) {
            imageView.setImageResource(R.drawable.default_banner1);
            return;
        }
        if ("default_banner2".equals((String) url)) {
            imageView.setImageResource(R.drawable.default_banner2);
            return;
        }

        // The placeholder and the fail listener both use homepage_default_banner, so a broken URL
        // leaves the same image the view was created with.
        DMImageLoader.instance().load((String) url)
                .placeholder(R.drawable.homepage_default_banner)
                .failListener(new DMImageCreator.DMImageFailListener() {
                    @Override
                    public void onFail(DMImageCreator.FailEvent Fevent) {
                        imageView.setImageResource(R.drawable.homepage_default_banner);
                    }
                })
                .succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent event) {
                        imageView.setImageDrawable(event.drawable);
                    }
                }).fetch();

    }

    @Override
    public ImageView createImageView(Context context) {
        // Each view starts with the default banner, so a slide is not blank before displayImage
        // sets its image.
        RoundImageView imageView = new RoundImageView(context);
        imageView.setType(1);
        imageView.setBorderRadius(2);
        imageView.setImageResource(R.drawable.homepage_default_banner);
        return imageView;
    }
}
