package cn.ixtanix.net;

import cn.ixtanix.backend.BackendSettings;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data POST of text fields and files.
 */
public class HttpPostUploadUtil {

    private static final String BOUNDARY = "----DamaiFormBoundary7MA4YWxkTrZu0gW";

    /**
     * Posts the text fields, then each file (fileMap: field name to local path; missing files are
     * skipped). Returns the body of a 200 answer, else null.
     */
    public static String formUpload(String urlStr, Map<String, String> textMap, Map<String, String> fileMap) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BackendSettings.rewrite(urlStr)).openConnection();
            conn.setConnectTimeout(NetConstants.CONNECT_TIMEOUT);
            conn.setReadTimeout(NetConstants.READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (textMap != null) {
                for (Map.Entry<String, String> entry : textMap.entrySet()) {
                    if (entry.getValue() == null) {
                        continue;
                    }
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (fileMap != null) {
                for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                    File file = entry.getValue() == null ? null : new File(entry.getValue());
                    if (file == null || !file.isFile()) {
                        continue;
                    }
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();
            if (conn.getResponseCode() != 200) {
                return null;
            }
            return new String(HttpApi.unzip(HttpApi.readAll(conn.getInputStream())), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
