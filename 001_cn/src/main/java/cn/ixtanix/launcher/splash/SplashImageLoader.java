/*
 * Keeps a splash image cached on storage and up to date. loadWelcomeImageData asks the server for
 * the current splash data, and the reply comes back to the static handler. The handler reads the
 * type, context and picture URL, sets the static save marker and, when the URL or marker differs
 * from the stored values, downloads the image on a new thread. A successful download saves the
 * bitmap under its URL and only then stores the URL and marker in shared preferences. getBitmap
 * reads the stored URL's bitmap from storage and starts a download if it is missing.
 * saveSplashBitmap writes a given bitmap to a new JPEG file.
 */
package cn.ixtanix.launcher.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.baseview.imagedeal.ImageAddress;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.imagedeal.ImageDownLoader;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashImageLoader {

    public static String save = "";
    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class,
     * so that thread must have a looper.
     */
    static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LogUtil.i("d", "url:~~~" + msg.what);
            // Only messages with what 100 are parsed, and their obj must be a JSON string. Other
            // messages only reach super.handleMessage.
            if (msg.what == 100) {
                String url_str = (String) msg.obj;
                JSONObject jo;
                try {
                    // A missing "type", "context" or "pic" key throws JSONException, and then save
                    // and the stored values stay as they were.
                    jo = new JSONObject(url_str);
                    int type = jo.getInt("type");
                    String context = jo.getString("context");
                    String url = jo.getString("pic").trim();
                    if ("https://mapi.ticketsite.example".equals("http://192.168.3.198:8081")) {
                        url = ImageAddress.getCustomWidthAndHeightImageAddress(url, 100, 100, 7);
                    }
                    // Static; a download takes it when it starts. Example: type 2 and context
                    // "abc" give "2#abc".
                    save = type + "#" + context;
                    String oldUrl = DamaiShareperfence.getWelcomeURL();
                    LogUtil.i("msg", "url:" + url);
                    LogUtil.i("msg", "oldUrl:" + oldUrl);
                    // A download starts when a non-empty URL differs from the stored one, or when
                    // the marker changed. For example, the same URL with type going from 2 to 3
                    // turns "2#abc" into "3#abc" and triggers a new download.
                    if ((!StringUtil.isNullOrEmpty(url) && !oldUrl.equals(url)) || !save.equals(DamaiShareperfence.getWelcomeClick())) {
                        SplashImageLoader.loadBitmap(url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);
        }
    };

    public static Bitmap getSplashBitmap(Context c) {
        return SplashImageLoader.getBitmap(c);
    }

    public static Bitmap getBitmap(Context c) {
        String url = "";
        Bitmap bm = null;
        url = DamaiShareperfence.getWelcomeURL();
        if (!StringUtil.isNullOrEmpty(url)) {
            LogUtil.i("msg", "welcome url:" + url);
            // The lookup is keyed by the stored URL. On a miss this returns null at once while a
            // background download runs, so the image only shows on a later call.
            bm = ImageCacheManager.getBmpFromSD(url, c);
            if (bm == null)
                loadBitmap(url);
        }
        return bm;
    }

    public static void loadBitmap(final String url) {
        // save is read before the thread starts, so a later handler message that changes save does
        // not alter what this download stores.
        final String click = save;
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bm = ImageDownLoader.DownLoad(url, DamaiApplication.getInstance());
                LogUtil.i("msg", "load url:" + url);
                if (bm != null) {
                    LogUtil.i("msg", "load image true");
                    ImageCacheManager.saveBmpToSD(url.trim(), bm, DamaiApplication.getInstance());
                    // The URL and marker are stored only after a successful download, so a failed
                    // download keeps the previous splash and lets the next check retry.
                    DamaiShareperfence.setWelcomeURL(url);
                    // An empty marker, such as when getBitmap starts a download before any server
                    // reply, leaves the stored click value as it was.
                    if (!StringUtil.isNullOrEmpty(click)) {
                        DamaiShareperfence.setWelcomeClick(click);
                    }
                } else {
                    LogUtil.i("msg", "load image false");
                }
            }
        });
        t.start();
    }

    public static void loadWelcomeImageData() {
        Map<String, String> params = new HashMap<>();
        // Requests the 720x1280 variant for the current city. The reply arrives in handler.
        params.put("type", "720_1280");
        params.put("cityid", DamaiApplication.getCityID() + "");
        LogUtil.i("aa", "getbitmap");
        DamaiHttpUtil2.getWelcomeUrl(params, handler);
    }

    public static String saveSplashBitmap(Bitmap bitmap, Context context) {
        String filename = "";
        if (bitmap != null) {
            // The name carries the current time in milliseconds, so each call writes a new file
            // and none is overwritten.
            String name = "splash" + System.currentTimeMillis() + ".jpeg";
            FileOutputStream fos = null;
            try {
                filename = ImageCacheManager.getSDPath2(context) + File.separator + name;
                fos = new FileOutputStream(filename);
                if (null != fos) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After any failure this returns an empty string, and the finally still closes the
                // stream.
                filename = "";
            } finally {
                if (fos != null) {

                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // A null bitmap writes nothing and returns an empty string.
        return filename;
    }
}
