package tb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.share.ShareManager;
import cn.ixtanix.util.ToastUtil;

import java.io.IOException;

/**
 * A group's QR card as a picture: saved to the photo album, or handed to the share panel.
 */
public class QrCodeShareHelper {

    private static Bitmap draw(View card) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, card.getWidth()), Math.max(1, card.getHeight()), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveCardImage(Activity activity, View card) {
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), draw(card), "tribe_qrcode", null);
    }

    public static void share(Activity activity, View card) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("sinaSharePath", ShareImageSaver.save("tribe_qrcode", draw(card), activity));
        } catch (IOException e) {
            ToastUtil.getInstance().show(activity, e.getMessage());
            return;
        }
        bundle.putString("shareType", "chat_h5");
        ShareManager.getInstance().share(activity, bundle, R.layout.chat_group_setting);
    }
}
