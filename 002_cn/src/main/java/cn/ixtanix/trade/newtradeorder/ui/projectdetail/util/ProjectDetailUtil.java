package cn.ixtanix.trade.newtradeorder.ui.projectdetail.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.ixtanix.search.helper.SearchHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The show page's poster helpers: the blurred backdrop, the poster file a Sina share sends, and the
 * share content of a project.
 */
public class ProjectDetailUtil {

    public static Bitmap blurProjectImage(Bitmap source) {
        return SearchHelper.blurProjectImage(source);
    }

    /** The poster saved under the app's cache, named after its URL; "" when it can't be written. */
    public static String getSinaSharePath(String imageUrl, Bitmap bitmap, Context context) {
        if (bitmap == null || context == null) {
            return "";
        }
        File file = new File(context.getCacheDir(), "share_" + Integer.toHexString(String.valueOf(imageUrl).hashCode()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    /** The share content as ShareManager reads it. */
    public static Bundle getProjectShareInfo(long projectId, String shareUrl, String title, String showTime, String cityName,
                                             String venueName, String imageUrl, String priceRange, String sinaSharePath) {
        Bundle bundle = new Bundle();
        bundle.putLong("projectId", projectId);
        bundle.putString("title", title);
        bundle.putString("message", join(showTime, cityName, venueName, priceRange));
        bundle.putString("imageurl", imageUrl);
        bundle.putString("producturl", shareUrl + projectId);
        bundle.putString("sinaSharePath", sinaSharePath);
        bundle.putString("fromWhere", "project");
        return bundle;
    }

    private static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                b.append(b.length() == 0 ? "" : " ").append(part);
            }
        }
        return b.toString();
    }
}
