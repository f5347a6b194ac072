/*
 * Loads images into ImageViews through xUtils, with placeholder drawables chosen per use. It also
 * renders a ticket as a QR code built from the ticket's encrypted data.
 */
package cn.ixtanix.ralberel.utils;

import android.widget.ImageView;

import cn.ixtanix.ralberel.R;
import cn.ixtanix.ralberel.model.TicketModel;
import cn.ixtanix.ralberel.zxing.DecodeQRImage;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageLoad {
    /**
     * The logo serves both while loading and on failure. The placeholder is centred without
     * scaling, while the loaded image is stretched with FIT_XY, which ignores its aspect ratio.
     */
    public static void display(ImageView imageView, String url){
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.drawable.c_damai_logo);
        builder.setFailureDrawableId(R.drawable.c_damai_logo);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE);
        builder.setImageScaleType(ImageView.ScaleType.FIT_XY);
        x.image().bind(imageView, url, builder.build());
    }
    /**
     * Avatar variant: the default head drawable shows while loading and on failure, with the
     * library's default scale types.
     */
    public static void displayHead(ImageView imageView, String url){
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.tw_user_head_default);
        builder.setFailureDrawableId(R.mipmap.tw_user_head_default);
        x.image().bind(imageView, url, builder.build());
    }

    public static void displayZxing(ImageView image,TicketModel ticketModel){
        // A null ticket leaves the view's current image as it is.
        if(ticketModel != null){
            DecodeQRImage decodeQRImage = new DecodeQRImage();
            decodeQRImage.createQRImage(StringUtils.getEncryptData(ticketModel),image);
        }
    }

    /**
     * Uses the default QR drawable as the loading and failure image, and stretches the loaded
     * image to fill the view.
     */
    public static void displayDeault(ImageView image, String url){
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.tw_detail_default_zxing);
        builder.setFailureDrawableId(R.mipmap.tw_detail_default_zxing);
        builder.setImageScaleType(ImageView.ScaleType.FIT_XY);
        x.image().bind(image, url, builder.build());
    }
}
