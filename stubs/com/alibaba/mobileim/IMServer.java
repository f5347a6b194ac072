// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
// The IM server's calls, answered by the backend stand-in's /im/* paths (ChatApis).
package com.alibaba.mobileim;

import cn.ixtanix.backend.BackendSettings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class IMServer {
    private IMServer() {
    }

    /** GETs path with the name/value pairs; the answer's JSON object (empty when the call fails). */
    public static JSONObject call(String path, String... nameValues) {
        try {
            StringBuilder url = new StringBuilder(BackendSettings.baseUrl()).append(path);
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                url.append(i == 0 ? '?' : '&').append(nameValues[i]).append('=')
                        .append(URLEncoder.encode(nameValues[i + 1] == null ? "" : nameValues[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONObject o = JSON.parseObject(out.toString("UTF-8"));
                return o == null ? new JSONObject() : o;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
