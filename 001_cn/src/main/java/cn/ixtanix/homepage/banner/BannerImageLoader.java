/*
 * Builds and fills banner image views. Three reserved path strings map to bundled drawables. Any
 * other path is loaded through ImageLoader2, whose listeners set the loaded drawable, or a grey
 * placeholder on failure. createImageView returns a rounded, bordered, horizontally padded view
 * that already shows that same grey placeholder. Every method, including the two listener
 * callbacks, first checks its static $ipChange hook and, when it is set, hands the call and its
 * arguments to ipc$dispatch instead of running its own body.
 */
package cn.ixtanix.homepage.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.uikit.banner.loader.ImageLoader;

import com.android.alibaba.ip.runtime.IpChange;

public class BannerImageLoader extends ImageLoader {
    public static  transient IpChange $ipChange;

    @Override
    public void displayImage(final Context context, Object path, final ImageView imageView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The descriptor string names the method and its signature, and the argument array
            // leads with this so the hook can act on this instance.
            ipChange.ipc$dispatch("displayImage.(Landroid/content/Context;Ljava/lang/Object;Landroid/widget/ImageView;)V",
                    new Object[]{this, context, path, imageView});
        } else {
            // A path that is not a String throws ClassCastException here; a null path matches none
            // of the literals and reaches the loader branch.
            String str = (String) path;
            if ("default_banner0".equals(str)) {
                imageView.setImageResource(R.drawable.default_banner0);
            } else if ("default_banner1".equals(str)) {
                imageView.setImageResource(R.drawable.default_banner1);
            } else if ("default_banner2".equals(str)) {
                imageView.setImageResource(R.drawable.default_banner2);
            } else {
                // Nothing is returned to the caller: the listeners capture the final imageView,
                // and the request runs only once start() is called.
                ImageLoader2.getInstance().load((String) path).setFailListener(new DMImageCreator.DMImageFailListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onFail(DMImageCreator.ImageFailEvent e) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null) {
                            // A failed load replaces whatever the view showed with the grey
                            // placeholder.
                            imageView.setImageResource(R.drawable.uikit_default_image_bg_grey);
                        } else {
                            ipChange2.ipc$dispatch("onFail.(Lcn/ixtanix/common/image/DMImageCreator$b;)V",
                                    new Object[]{this, e});
                        }
                    }
                }).setSuccListener(new DMImageCreator.DMImageSuccListener() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onSuccess(DMImageCreator.ImageSuccessEvent event) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("onSuccess.(Lcn/ixtanix/common/image/DMImageCreator$c;)V",
                                    new Object[]{this, event});
                        } else {
                            // The view shows the decoded drawable delivered in the success event.
                            imageView.setImageDrawable(event.drawable);
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageView) ipChange.ipc$dispatch("createImageView.(Landroid/content/Context;)Landroid/widget/ImageView;",
                    new Object[]{this, context});
        }
        BannerImageView imageView = new BannerImageView(context);
        imageView.setBorderRadius(12);
        // The colour is ARGB: black with alpha 0x1A, roughly 10% opaque.
        imageView.setBorder(0.5f, Color.parseColor("#1A000000"));
        imageView.setImageResource(R.drawable.uikit_default_image_bg_grey);
        // Only left and right are inset, by 21 dip each, so the image is narrower than the view.
        imageView.setPadding(DensityUtil.dip2px(context, 21.0f), 0, DensityUtil.dip2px(context, 21.0f), 0);
        return imageView;
    }
}
