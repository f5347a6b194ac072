package cn.ixtanix.net;

import android.content.Context;
import android.text.TextUtils;

import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.common.Globals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain GET requests and response-body reading for the classic (non-mtop) path. Every host goes
 * through BackendSettings, which points it at the backend the build runs against. Successful
 * bodies are cached by URL for DMHttpConnection.readCacheDirectly.
 */
public class HttpApi {

    /**
     * The body of a GET, asking for gzip. Returns null unless the server answers 200.
     */
    public static String getString(String url) throws IOException {
        return getString(url, true);
    }

    public static String getString(String url, boolean isneedgzip) throws IOException {
        DMHttpResultEntity result = request(url, isneedgzip, DMHttpApi.getHeaderMap(false, null));
        return result.resultCode == 200 ? result.date : null;
    }

    /**
     * Sends one GET and reads status and body. A 200 body is also written to the URL's cache file.
     */
    static DMHttpResultEntity request(String url, boolean gzip, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(BackendSettings.rewrite(url)).openConnection();
        try {
            conn.setConnectTimeout(NetConstants.CONNECT_TIMEOUT);
            conn.setReadTimeout(NetConstants.READ_TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    if (h.getKey() != null && h.getValue() != null) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
            }
            conn.setRequestProperty("Accept-Encoding", gzip ? "gzip" : "identity");
            DMHttpResultEntity result = new DMHttpResultEntity();
            result.resultCode = conn.getResponseCode();
            InputStream in = result.resultCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            result.date = new String(unzip(readAll(in)), "UTF-8");
            if (result.resultCode == 200) {
                writeCache(url, result.date);
            }
            return result;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The body of an OkHttp response as text, see getSeatGzipFun.
     */
    public static String getGzipFun(String url, Response response, boolean useCache) throws IOException {
        byte[] bytes = getSeatGzipFun(url, response, useCache);
        return bytes == null ? null : new String(bytes, "UTF-8");
    }

    /**
     * The body of an OkHttp response, unzipped when it is gzip. A successful body is cached under
     * url; an unsuccessful response gives the cached body when useCache is set, else null.
     */
    public static byte[] getSeatGzipFun(String url, Response response, boolean useCache) throws IOException {
        if (response == null) {
            return null;
        }
        ResponseBody body = response.body();
        byte[] bytes = body == null ? new byte[0] : unzip(body.bytes());
        if (response.isSuccessful()) {
            writeCache(url, new String(bytes, "UTF-8"));
            return bytes;
        }
        if (useCache) {
            SDCardCacheEntity cached = DMHttpConnection.readCacheDirectly(url, Globals.getApplication());
            return cached == null ? null : cached.data.getBytes("UTF-8");
        }
        return null;
    }

    static byte[] unzip(byte[] bytes) throws IOException {
        if (bytes.length > 1 && (bytes[0] & 0xFF) == 0x1F && (bytes[1] & 0xFF) == 0x8B) {
            return readAll(new GZIPInputStream(new ByteArrayInputStream(bytes)));
        }
        return bytes;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Stores the body where DMHttpConnectionClassic.readCacheDirectly looks for it: a file in the
     * app's files directory named by getMD5 of the URL.
     */
    static void writeCache(String url, String data) {
        Context context = Globals.getApplication();
        if (context == null || url == null || TextUtils.isEmpty(data)) {
            return;
        }
        SDCardCacheEntity entity = new SDCardCacheEntity();
        entity.data = data;
        entity.time = System.currentTimeMillis();
        File file = new File(context.getFilesDir(), DMHttpConnectionClassic.getMD5(url));
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(entity);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
