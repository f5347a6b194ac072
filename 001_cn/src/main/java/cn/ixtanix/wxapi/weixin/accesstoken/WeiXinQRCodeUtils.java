package cn.ixtanix.wxapi.weixin.accesstoken;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.common.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the mini-program code of a page from the WeChat code service. The handler gets 300 with
 * the saved image's file URL in obj, or 500 when no code came back (the caller then draws one).
 */
public class WeiXinQRCodeUtils {

    private static final String QRCODE_URL = "https://api.weixin.qq.com/wxa/getwxacodeunlimit";

    private static WeiXinQRCodeUtils sInstance;

    public static synchronized WeiXinQRCodeUtils getInstance() {
        if (sInstance == null) {
            sInstance = new WeiXinQRCodeUtils();
        }
        return sInstance;
    }

    public void getWeiXinQRCodeFromServer(final String scene, final String page, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String file = fetch(scene, page);
                Message msg = Message.obtain();
                msg.what = file != null ? 300 : 500;
                msg.obj = file;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private String fetch(String scene, String page) {
        HttpURLConnection conn = null;
        try {
            String body = "{\"scene\":\"" + scene + "\",\"page\":\"" + page + "\"}";
            conn = (HttpURLConnection) new URL(BackendSettings.rewrite(QRCODE_URL + "?scene="
                    + URLEncoder.encode(scene, "UTF-8"))).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // the service answers an image; an error comes back as JSON
            String type = conn.getContentType();
            if (conn.getResponseCode() != 200 || type == null || !type.startsWith("image/")) {
                return null;
            }
            File dest = new File(Globals.getApplication().getCacheDir(), "wxacode_" + scene.hashCode() + ".png");
            InputStream in = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                fos.write(buf, 0, n);
            }
            fos.close();
            in.close();
            return "file://" + dest.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
