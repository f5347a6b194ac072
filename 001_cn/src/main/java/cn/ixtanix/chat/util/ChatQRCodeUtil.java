/*
 * Renders an on-screen QR code card into a bitmap, saves it as a local image file and opens the
 * share page with that file path. A failure along the way, such as an unmeasured view or an empty
 * file path, shows a toast and stops before navigation.
 */
package cn.ixtanix.chat.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.ixtanix.chat.view.QRCodeCardView;
import cn.ixtanix.common.image.ImageUtils;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.util.ToastUtil;

public class ChatQRCodeUtil {

    /*
     * 跳转到二维码分享界面
     */
    public static void openShareQrcodeView(final Activity activity, final QRCodeCardView qrCodeCardView) {
        Bitmap bitmap = saveViewToBitmap(qrCodeCardView);
        if (null == bitmap) {
            ToastUtil.getInstance().showCenterToast(activity, "二维码拉取失败~");
            return;
        }
        ImageUtils.scaleBitmap(bitmap);
        String localFilePath = ImageUtils.createImageFromBitmap(activity, bitmap);
        if (TextUtils.isEmpty(localFilePath)) {
            ToastUtil.getInstance().showCenterToast(activity, "二维码拉取失败~");
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("imageModeUrl", localFilePath);
        mBundle.putString("imageTitle", "分享二维码");
        DMNav.from(activity).withExtras(mBundle).toUri("damai://share_main");
    }

    /**
     * view生成bitmap
     */
    public static Bitmap saveViewToBitmap(View view) {
        Bitmap bitmap = null;
        if (view != null) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            // A view that has not been laid out yet has zero size, so no bitmap is made and null
            // is returned.
            if (viewWidth > 0 && viewHeight > 0) {
                bitmap = Bitmap.createBitmap(
                        viewWidth, viewHeight,
                        Bitmap.Config.ARGB_4444);
                Canvas bitmapCanvas = new Canvas(bitmap);
                view.draw(bitmapCanvas);
            }
        }
        return bitmap;
    }
}
