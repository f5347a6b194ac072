package cn.com.lordavo.plugin.unionpay.system;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.ixtanix.backend.BackendSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * The plugin's link to the pay gateway (Configure.HTTP_REQUEST_URL, which BackendSettings points
 * at this machine): posts a request xml and answers the response xml, or "http_resp_error",
 * "http_resp_timeout", "http_resp_nonet"; fetches pictures (bank logos, validation codes).
 */
public final class HttpEngine {
    private static final int TIMEOUT = 30000;

    private HttpEngine() {
    }

    public static String sendRequest(String xml) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BackendSettings.rewrite(Configure.HTTP_REQUEST_URL)).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(xml.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "http_resp_error";
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } catch (SocketTimeoutException e) {
            return "http_resp_timeout";
        } catch (IOException e) {
            return "http_resp_nonet";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The request's secrets are already encrypted by the keyboard and builders. */
    public static String sendEncryptedRequest(String xml) {
        return sendRequest(xml);
    }

    public static Bitmap fetchImage(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BackendSettings.rewrite(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            byte[] bytes = readAll(conn.getInputStream());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static Bitmap GetPortraitImage(String url) {
        return fetchImage(url);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
