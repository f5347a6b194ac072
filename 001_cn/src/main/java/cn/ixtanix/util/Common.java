package cn.ixtanix.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.ixtanix.net.DMHttpConnection;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.HttpPostUploadUtil;
import cn.ixtanix.net.SDCardCacheEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The requests of the older data layer (util.dao): a GET whose body is the answer, an image
 * upload, and the text helpers they use.
 */
public class Common {

    /**
     * The body of a GET to url; null when the request fails.
     */
    public static String requestApi(String url, Context context) {
        return requestApi(url, false, context);
    }

    /**
     * As requestApi(url, context); with useCache, a failed request gives the body last cached for
     * the url.
     */
    public static String requestApi(String url, boolean useCache, Context context) {
        String result = null;
        try {
            result = HttpApi.getString(url);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        if (result == null && useCache) {
            SDCardCacheEntity cached = DMHttpConnection.readCacheDirectly(url, context);
            result = cached != null ? cached.data : null;
        }
        return result;
    }

    /**
     * Uploads the image (as JPEG, field "file") and gives the answer's body; null on failure.
     */
    public static String requestImageRecognitionApi(String url, Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "image_recognition.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
        Map<String, String> files = new HashMap<>();
        files.put("file", file.getAbsolutePath());
        return HttpPostUploadUtil.formUpload(url, null, files);
    }

    /** Text as a UTF-8 url parameter; "" for null. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** A price with two decimals, e.g. "12.5" gives "12.50"; text that is no number stays as it is. */
    public static String formatPrice(String price) {
        try {
            return StringUtil.formatPrice(Double.parseDouble(price));
        } catch (Exception e) {
            return price;
        }
    }

    public static String getMD5(String text) {
        return StringUtil.getMD5Str(text);
    }
}
